/*
 * Drives activities under Robolectric and waits for the app's background work to finish. A static
 * counter, hooked into RxJava's schedule handler and the http client's thread pool when the class
 * loads, tracks work handed to other threads and not yet done; settle keeps running the main
 * looper until both the looper and that counter have been quiet for a while, or until a new screen
 * is started. Every screen launched here is recorded, so controller can hand back its controller
 * and closeAll can end them all between tests. The rest reads texts out of view trees, lays lists
 * out to reach their rows, fakes finger drags, drives picker dialogs and answers screens started
 * for a result.
 */
package com.pelmevia.seller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.loopj.android.http.AsyncHttpClient;
import com.pelmevia.seller.utils.HttpUtil;

import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs screens as the program joins them, and reads back what they show. */
public final class Screens {

    private Screens() {
    }

    /**
     * Work handed to RxJava's schedulers (the Retrofit calls) or to the app's http client, and
     * not yet done: counted when handed on, so that nothing in between looks quiet.
     */
    private static final AtomicInteger work = new AtomicInteger();

    /**
     * The count goes up when the work is wrapped rather than when it runs, so the moment between
     * handing work over and a thread picking it up already counts as busy.
     */
    private static Runnable counted(Runnable run) {
        work.incrementAndGet();
        return () -> {
            try {
                run.run();
            } finally {
                // In a finally block, so a task that throws still brings the count back down.
                work.decrementAndGet();
            }
        };
    }

    static {
        // Every Runnable that RxJava schedules passes through counted before it reaches a
        // scheduler.
        RxJavaPlugins.setScheduleHandler(Screens::counted);
        try {
            // Reads the private static field named client on HttpUtil; get(null) works because the
            // field is static.
            Field client = HttpUtil.class.getDeclaredField("client");
            client.setAccessible(true);
            ((AsyncHttpClient) client.get(null)).setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>()) {
                @Override
                public void execute(Runnable command) {
                    super.execute(counted(command));
                }
            });
        } catch (ReflectiveOperationException e) {
            // A missing field turns into an error while the class loads, which fails the first
            // test that touches Screens.
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the main looper run what the app's threads (the http client, the chat client) hand it,
     * until a new screen is started or nothing has come for a while.
     */
    public static void settle(Activity activity) throws InterruptedException {
        // A hard limit of 10 seconds; on running out the method just returns without failing.
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        // A screen started before this call (and not yet taken) is not what we wait for.
        Intent before = activity == null ? null : shadowOf(activity).peekNextStartedActivity();
        while (System.currentTimeMillis() < end) {
            // Read before idle() so that work queued since the last round counts as busy in this
            // round.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || work.get() > 0;
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = activity == null ? null : shadowOf(activity).peekNextStartedActivity();
            // Compared by identity with the intent seen on entry, so only a screen started during
            // this call ends the wait.
            if (started != null && started != before) {
                return;
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            // The pause lets the background threads run and post their results to the main looper.
            Thread.sleep(20);
        }
    }

    /** Starts the screen that {@code from} asked for, as the system would. */
    public static Activity next(Activity from) throws Exception {
        // This takes the intent off the list, so a later call returns the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = launch(type, intent);
        settle(activity);
        return activity;
    }

    /**
     * Static and kept across tests until closeAll clears it.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Creates, starts and resumes a screen; closeAll() ends it. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        // setup() takes the screen through create, start and resume and makes it visible.
        return controller.setup().get();
    }

    /** The controller of a screen launched here, for a test that drives its life (pause, resume, restart). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        // Matched by identity, so only the exact instance returned by launch is found.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        throw new AssertionError(activity + " was not launched through Screens");
    }

    /**
     * Ends every screen launched so far, as the system would, so that none of them goes on
     * receiving the app's events in a later test.
     */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                // Pause, stop and destroy in lifecycle order; a failure on one screen is swallowed
                // so the rest are still ended.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already ended by the app
            }
        }
        opened.clear();
        // work of ended screens that RxJava dropped without running it
        work.set(0);
    }

    /** The visible texts (and input hints) of a screen, one a line, in layout order. */
    public static String show(Activity activity) {
        // The first line is the screen's simple class name.
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        show(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void show(View view, StringBuilder out) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text wins over hint; only an empty EditText shows its hint, in brackets, so an empty
            // box with hint abc prints "  [abc]".
            if (text.getText().length() > 0) {
                out.append("  ").append(text.getText()).append('\n');
            } else if (view instanceof EditText && text.getHint() != null) {
                out.append("  [").append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                show(group.getChildAt(i), out);
            }
        }
    }

    /** The class name of the screen that {@code from} asked to start last, or null; the request stays. */
    public static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // An intent with no component, such as one for the home screen, also gives null.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Row {@code position} of a list, after laying it out as the screen would. */
    public static View row(RecyclerView list, int position) {
        // Exactly 1080 wide and at most 10000 tall, so rows down to that height are laid out; for
        // a row beyond that, or a position out of range, no view holder is found and .itemView
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps row {@code position} of a list, after laying it out as the screen would. */
    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** Drags a pull-to-refresh layout down with a finger, to refresh it. */
    public static void pullDown(View refreshLayout) {
        // A 600 pixel drag from y 300 down to y 900.
        drag(refreshLayout, 300, 900);
    }

    /** Drags a pull-to-refresh layout up with a finger, to load the next page. */
    public static void pullUp(View refreshLayout) {
        drag(refreshLayout, 900, 300);
    }

    private static void drag(View layout, float fromY, float toY) {
        // The layout gets an exact 1080 by 1800 size so that the touch coordinates below fall
        // inside it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1800);
        long t = SystemClock.uptimeMillis();
        // Twelve events: DOWN at fromY, ten MOVEs each a tenth of the way, then UP at toY, 10 ms
        // apart and always at x 540. For pullDown the y values are 300, 360, up to 900, and then
        // UP at 900, since min(i, 10) holds the last point.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, 540, fromY + (toY - fromY) * Math.min(i, 10) / 10, 0);
            layout.dispatchTouchEvent(event);
            // Each event goes back to the pool once it has been dispatched.
            event.recycle();
        }
    }

    /**
     * Sets the wheels of the picker dialog on top to the items {@code items} (first wheel first; the
     * wheels after them stay), taps its 确定 and lets the screen take the choice.
     */
    public static void pick(int... items) {
        // The latest dialog is returned whether or not it is still showing, which is why the
        // assertion checks both.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("no picker showing", picker != null && picker.isShowing());
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        // Wheels are indexed in layout order; passing more items than there are wheels throws, and
        // each value must lie within that wheel's own range.
        for (int i = 0; i < items.length; i++) {
            wheels.get(i).setValue(items[i]);
        }
        assertTrue("no 确定 on the picker", tap(picker.getWindow().getDecorView(), "确定"));
        // Only the main looper is run here, not a full settle, so work on other threads may still
        // be pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day {@code days} from today as the date boxes show and send it, e.g. "2024-05-01". */
    public static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // Uses the JVM's default time zone at the moment of the call, so its result matches
        // pickDay only when both run on the same day.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Picks the day {@code days} from today on the date picker on top (year, month and day wheels) and taps 确定. */
    public static void pickDay(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // The year wheel is offset by 1990, the month wheel takes Calendar's zero-based month and
        // the day wheel is the day minus one, so 2024-05-01 becomes pick(34, 4, 0).
        pick(day.get(Calendar.YEAR) - 1990, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A NumberPicker's own children are not searched, so each wheel is counted once.
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the first visible view under {@code root} that shows {@code text}; false when there is none. */
    public static boolean tap(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match exactly; the search is depth-first in layout order, so the
        // first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The popup window shown last; fails when it is not showing. */
    public static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup showing", popup != null && popup.isShowing());
        return popup;
    }

    /**
     * Takes the screen that {@code from} started for a result off its lists and answers it with
     * {@code resultCode} and {@code data}, as that screen would when it closes; returns what was started.
     */
    public static ShadowActivity.IntentForResult answer(Activity from, int resultCode, Intent data) throws InterruptedException {
        // A screen started for a result is also on the plain started list; taking it off there too
        // keeps next or nextScreen from finding it later. A missing request makes .intent throw.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(request.intent, resultCode, data);
        // Settles so that whatever the caller does with the result, such as reloading, is finished
        // before returning.
        settle(from);
        return request;
    }

    /** Answers the picture picker that {@code from} started for a result with the picture files; returns what was started. */
    public static ShadowActivity.IntentForResult answerPictures(Activity from, File... pictures) throws InterruptedException {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File picture : pictures) {
            ImageItem item = new ImageItem();
            item.path = picture.getAbsolutePath();
            items.add(item);
        }
        // Packs the files as the picker's result items under the picker's own result code and
        // extra key.
        return answer(from, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    /** Hands the result that {@code started} set on closing back to {@code caller}, which started it for a result. */
    public static void returnResult(Activity started, Activity caller) {
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** The text of a TextView (or Button, EditText) of the screen. */
    public static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a TextView (or Button, EditText) under {@code root}, e.g. a row of a list. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest toast's text, or null. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
