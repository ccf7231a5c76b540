/*
 * Drives the push receiver through the app's broadcast path. Each test sends a JPush-style intent:
 * an action, a title, a message, and a JSON extra whose type picks the handling. It then checks
 * the notifications posted, the sound resource of the newest MediaPlayer, toasts, started
 * activities and EventBus events. A create listener, registered before each test, records every
 * MediaPlayer the code makes, so played() and players.size() tell which voice, if any, was played.
 * Some tests open the main screen first, because its reaction to a push is part of what they
 * check.
 */
package com.pelmevia.seller.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.homepage.home.InformationActivity;
import com.pelmevia.seller.activity.login.LoginActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push receiver: what the app does with each push broadcast it is sent. */
public class MyReceiverTest extends JobTest {

    /**
     * Every MediaPlayer made during a test, in creation order; filled by the listener that
     * listen() sets.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private Application app;

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        // Set before each test so that no player made later is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The main screen is open, as it is while the owner works. */
    private MainActivity openMain() throws Exception {
        loginAs(OWNER);
        return open(MainActivity.class);
    }

    /**
     * Builds an intent with the given action and JPush's title, message and extra keys, then
     * broadcasts it. It then calls Screens.settle(null), and only after that do the tests read the
     * effects.
     */
    private void push(String action, String title, String message, String extras) throws Exception {
        Intent intent = new Intent(action);
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        app.sendBroadcast(intent);
        Screens.settle(null);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * 0 when no player was made; otherwise the raw resource of the newest player, so a later sound
     * hides earlier ones.
     */
    private int played() {
        return players.isEmpty() ? 0 : shadowOf(players.get(players.size() - 1)).getSourceResId();
    }

    @Test
    public void newOrderIsAnnouncedAndSentToThePrinter() throws Exception {
        MainActivity screen = openMain();
        reply(HttpStatic.GETUNREADCOUNT, "{\"status\":200,\"result\":{\"total_count\":\"1\"}}");
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "新订单", "您有一笔新的订单", "{\"type\":\"17\",\"id\":\"O100\",\"is_print\":\"1\"}");
        Notification note = notifications().get(0);
        assertEquals("新订单", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一笔新的订单", note.extras.getString(Notification.EXTRA_TEXT));
        // The notification has no default sound; the new-order voice comes from the MediaPlayer
        // instead.
        assertEquals(0, note.defaults & Notification.DEFAULT_SOUND);
        assertEquals(R.raw.new_order, played());
        // the main screen prints the order on the paired printer; there is none here
        assertEquals("未连接打印机，订单O100没有打印", Screens.toast());
        // and shows that there are unread messages
        ImageView messages = screen.findViewById(R.id.title_right_im);
        assertEquals(R.mipmap.icon_message_unread, shadowOf(messages.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachKindOfMessageHasItsVoiceUnlessSilenced() throws Exception {
        // No main screen is open here, so the extra's type alone picks the voice: -17 gives
        // return_order and 16 gives customer_counsel.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "退货", "您有一笔退货申请", "{\"type\":\"-17\"}");
        assertEquals(R.raw.return_order, played());
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "客服", "有顾客咨询", "{\"type\":\"16\"}");
        assertEquals(R.raw.customer_counsel, played());
        // From here on only the count matters: the pushes below must make no new player.
        int before = players.size();
        // an order that is not to be printed, with the order reminder switched off: no voice, no print
        SharedPreferencesUtil.setNewOrderMessage("订单提醒", false);
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "新订单", "您有一笔新的订单", "{\"type\":\"17\",\"id\":\"O101\",\"is_print\":\"0\"}");
        assertEquals(before, players.size());
        // other messages get the plain notification sound
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "系统消息", "平台公告", "{\"type\":\"5\"}");
        assertEquals(before, players.size());
    }

    @Test
    public void approvedReviewRebuildsTheMainScreen() throws Exception {
        MainActivity screen = openMain();
        assertEquals(View.GONE, screen.findViewById(R.id.activity_main_order_1).getVisibility());
        // The request the screen made when it opened; after the push, sent() must return a
        // different request object.
        StandInServer.Request counts = sent(HttpStatic.ORDER_QUANTITY_PROMPT);
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "审核通过", "您的店铺已通过审核", "{\"type\":\"1\"}");
        // the main screen loads itself again: its counts are asked for anew
        assertNotSame(counts, sent(HttpStatic.ORDER_QUANTITY_PROMPT));
    }

    @Test
    public void messageWithoutATypeIsDropped() throws Exception {
        // An extra with no type: nothing is posted and no player is made.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "新订单", "您有一笔新的订单", "{}");
        assertTrue(notifications().isEmpty());
        assertTrue(players.isEmpty());
    }

    /** Stands for the message screens, which refresh on these events. */
    public static class MessageScreen {
        /**
         * Each payload in arrival order.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * The tag must match the one the receiver posts under; with any other tag, events stays
         * empty and the test fails.
         */
        @Subscriber(tag = "SetMessage")
        public void setMessage(Boolean read) {
            events.add(read);
        }
    }

    @Test
    public void shownNotificationRefreshesTheMessageScreens() throws Exception {
        MessageScreen screen = new MessageScreen();
        // The default EventBus outlives the test, so the subscriber is removed in finally, even
        // when an assertion fails.
        EventBus.getDefault().register(screen);
        try {
            // Even with an empty extra, a NOTIFICATION_RECEIVED push must post exactly one
            // SetMessage event, carrying false.
            push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "新订单", "您有一笔新的订单", "{}");
            assertEquals(1, screen.events.size());
            assertFalse((Boolean) screen.events.get(0));
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }

    @Test
    public void openedNotificationShowsTheMessagesOrTheLogin() throws Exception {
        loginAs(OWNER);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "新订单", "您有一笔新的订单", "{\"type\":\"17\"}");
        // getNextStartedActivity hands out the started intents in order, so the second call below
        // reads the later one.
        Intent messages = shadowOf(app).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), messages.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the message screen replace whatever task is open rather
        // than stack on it.
        assertTrue((messages.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("新订单", messages.getStringExtra("cn.jpush.android.TITLE"));

        // With the stored preferences cleared, as after logging out, the same push must open the
        // login screen instead.
        SharedPreferencesUtil.clear(app);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "新订单", "您有一笔新的订单", "{\"type\":\"17\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
