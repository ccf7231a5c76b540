package com.pelmevia.seller.activity.homepage.advertising;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.pelmevia.seller.Screens;

import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the advertising forms: turn the date wheels, pick a picture. */
final class Forms {

    private Forms() {
    }

    /** Today + {@code days} as the forms show and send it, e.g. "2024-05-01". */
    static String day(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(date.getTime());
    }

    /** Taps a date box, turns the picker's wheels to today + {@code days} and confirms. */
    static void pickDate(Activity activity, int boxId, int days) throws Exception {
        activity.findViewById(boxId).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the date picker did not open", picker != null && picker.isShowing());
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_MONTH, days);
        List<WheelView> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), WheelView.class, wheels);
        turn(wheels.get(0), date.get(Calendar.YEAR) - 1990);
        turn(wheels.get(1), date.get(Calendar.MONTH));
        turn(wheels.get(2), date.get(Calendar.DAY_OF_MONTH) - 1);
        List<TextView> texts = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), TextView.class, texts);
        for (TextView text : texts) {
            if ("确定".contentEquals(text.getText())) {
                text.performClick();
            }
        }
        Screens.settle(activity);
    }

    private static void turn(WheelView wheel, int item) {
        NumberPicker picker = (NumberPicker) wheel.getChildAt(0);
        int old = picker.getValue();
        if (old != item) {
            picker.setValue(item);
            shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, item);
        }
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** A small picture file, as the gallery holds it. */
    static String picture(File folder, String name) throws Exception {
        File file = new File(folder, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Answers the picture picker that {@code activity} opened last with the pictures at {@code paths}. */
    static void returnPictures(Activity activity, String... paths) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivity();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        shadowOf(activity).receiveResult(request, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        Screens.settle(activity);
    }
}
