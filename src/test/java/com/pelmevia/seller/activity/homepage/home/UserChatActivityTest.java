/*
 * Tests for the chat screen. Each test opens UserChatActivity with a canned history reply and a
 * canned text-send reply, then drives the list, the text and picture send paths, quick replies,
 * pushed messages and paging. The assertions cover both the requests posted and the rows that the
 * ListView adapter builds. A reply set after the screen is opened governs the next request of that
 * kind, and the refusal and paging tests rely on this. The last test covers the way in from the
 * main screen, where the group id returned by the JIANQUN request becomes the chat's
 * friend_user_id.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 聊天: opened by a row of ChatManagerActivity, or by the 联系客服 row of MainActivity after it asks for a conversation. */
public class UserChatActivityTest extends JobTest {

    /**
     * Two history rows, listed newest first as the server sends them: id 12 from user 2001, then
     * id 11 from user 1001, the id the owner login sends as. The screen shows them reversed, so
     * position 0 is id 11 and position 1 is id 12. The smallest id, 11, is what a later pull-down
     * sends as small_id.
     */
    private static final String HISTORY = "{\"status\":200,\"result\":["
            + "{\"id\":\"12\",\"group_no\":\"G100\",\"user_id\":\"2001\",\"type\":\"1\",\"content\":\"还有货吗\",\"add_time\":\"01-02 10:01\",\"time_show\":\"1\"},"
            + "{\"id\":\"11\",\"group_no\":\"G100\",\"user_id\":\"1001\",\"type\":\"1\",\"content\":\"您好\",\"add_time\":\"01-02 10:00\",\"time_show\":\"1\"}]}";

    /**
     * Logs in, sets the history and text-send replies, then opens the chat for group G100 with
     * user type 2 and title 张三. The history request is made while the activity opens, so its reply
     * must be set before the open call.
     */
    private UserChatActivity openChat(String login) throws Exception {
        loginAs(login);
        reply(HttpStatic.SHOPCHAT_GET_CHAT, HISTORY);
        reply(HttpStatic.SHOPCHAT_SEND_TEXT, "{\"status\":200,\"msg\":\"ok\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserChatActivity.class)
                .putExtra("friend_user_id", "G100").putExtra("userType", "2").putExtra("user_name", "张三");
        return open(UserChatActivity.class, intent);
    }

    /**
     * Builds the row view for a position straight from the ListView adapter, so rows can be
     * checked without layout or scrolling. Positions count from the oldest message.
     */
    private static View message(UserChatActivity activity, int position) {
        ListView list = activity.findViewById(R.id.activity_user_chat_lv);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void historyIsShownOldestFirstOnItsSide() throws Exception {
        UserChatActivity activity = openChat(OWNER);
        assertEquals("张三", Screens.text(activity, R.id.title_center_text));
        assertEquals("G100", sent(HttpStatic.SHOPCHAT_GET_CHAT).fields.get("friend_user_id"));
        // The first load sends small_id 0. A later pull-down sends the smallest id already shown.
        assertEquals("0", sent(HttpStatic.SHOPCHAT_GET_CHAT).fields.get("small_id"));
        // Row 0 is id 11 from user 1001 and uses the own-side layout, since 1001 is the logged-in
        // user. Row 1 is from user 2001 and uses the other side's layout.
        View mine = message(activity, 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.item_user_chat_me_ll).getVisibility());
        assertEquals("您好", Screens.text(mine, R.id.item_user_chat_me_text_tv));
        View theirs = message(activity, 1);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.item_user_chat_from_ll).getVisibility());
        assertEquals("还有货吗", Screens.text(theirs, R.id.item_user_chat_from_text_tv));
    }

    @Test
    public void ownerSendsAText() throws Exception {
        UserChatActivity activity = openChat(OWNER);
        EditText input = activity.findViewById(R.id.activity_user_chat_send_text_edit);
        input.setText("有的，今天发货");
        // The send button is expected to be visible once the input holds text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_user_chat_send_text_btn).getVisibility());
        activity.findViewById(R.id.activity_user_chat_send_text_btn).performClick();
        Screens.settle(activity);
        // A successful send posts the content, the chat's group id as friend_user_id, the userType
        // extra as user_type and the logged-in user's id. It then clears the input and appends the
        // text as an own row at position 2, after the two history rows.
        assertEquals("有的，今天发货", sent(HttpStatic.SHOPCHAT_SEND_TEXT).fields.get("content"));
        assertEquals("G100", sent(HttpStatic.SHOPCHAT_SEND_TEXT).fields.get("friend_user_id"));
        assertEquals("2", sent(HttpStatic.SHOPCHAT_SEND_TEXT).fields.get("user_type"));
        assertEquals("1001", sent(HttpStatic.SHOPCHAT_SEND_TEXT).fields.get("user_id"));
        assertEquals("", input.getText().toString());
        assertEquals("有的，今天发货", Screens.text(message(activity, 2), R.id.item_user_chat_me_text_tv));
    }

    @Test
    public void refusedTextShowsTheReason() throws Exception {
        UserChatActivity activity = openChat(OWNER);
        // This 400 reply, set after opening, governs the send. Its msg becomes the toast, the
        // typed text stays in the input and no row is added, so the adapter still holds only the
        // two history rows.
        reply(HttpStatic.SHOPCHAT_SEND_TEXT, "{\"status\":400,\"msg\":\"对方已离开\"}");
        EditText input = activity.findViewById(R.id.activity_user_chat_send_text_edit);
        input.setText("在吗");
        activity.findViewById(R.id.activity_user_chat_send_text_btn).performClick();
        Screens.settle(activity);
        assertEquals("对方已离开", Screens.toast());
        assertEquals("在吗", input.getText().toString());
        assertEquals(2, ((ListView) activity.findViewById(R.id.activity_user_chat_lv)).getAdapter().getCount());
    }

    @Test
    public void quickRepliesAreSentAddedAndDeleted() throws Exception {
        // Quick replies are read from the stored comma-separated string, so this seed gives two
        // rows: 您好 at 0 and 今天发货 at 1.
        SharedPreferencesUtil.setCustomhString("您好,今天发货");
        UserChatActivity activity = openChat(OWNER);
        ((CheckBox) activity.findViewById(R.id.activity_user_chat_send_text_cb)).setChecked(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_user_chat_quick_text_ll).getVisibility());
        RecyclerView quick = activity.findViewById(R.id.activity_user_chat_quick_rv);
        // Tapping row 1 sends its text at once through the text-send request.
        Screens.clickRow(quick, 1);
        Screens.settle(activity);
        assertEquals("今天发货", sent(HttpStatic.SHOPCHAT_SEND_TEXT).fields.get("content"));

        // Adding goes through CustomReplyActivity. Confirming there adds a third row to the same
        // RecyclerView adapter.
        activity.findViewById(R.id.activity_user_chat_add).performClick();
        Activity custom = Screens.next(activity);
        assertEquals(CustomReplyActivity.class, custom.getClass());
        ((EditText) custom.findViewById(R.id.activity_custom_reply_et)).setText("欢迎下次光临");
        custom.findViewById(R.id.activity_custom_reply_btn).performClick();
        assertEquals(3, quick.getAdapter().getItemCount());

        // Deleting row 0 removes 您好 and rewrites the stored string from the two remaining replies,
        // leaving two rows.
        Screens.row(quick, 0).findViewById(R.id.item_costom_delete_iv).performClick();
        assertEquals("今天发货,欢迎下次光临", SharedPreferencesUtil.getCustomString());
        assertEquals(2, quick.getAdapter().getItemCount());
    }

    @Test
    public void aQuickReplyWithACommaStaysOneReply() throws Exception {
        // A reply typed with a comma must still count as one row after a single seed. Deleting it
        // must restore the stored string to the seed alone, so a comma inside a reply does not
        // split it.
        SharedPreferencesUtil.setCustomhString("您好");
        UserChatActivity activity = openChat(OWNER);
        ((CheckBox) activity.findViewById(R.id.activity_user_chat_send_text_cb)).setChecked(true);
        activity.findViewById(R.id.activity_user_chat_add).performClick();
        Activity custom = Screens.next(activity);
        ((EditText) custom.findViewById(R.id.activity_custom_reply_et)).setText("好的,马上发货");
        custom.findViewById(R.id.activity_custom_reply_btn).performClick();
        RecyclerView quick = activity.findViewById(R.id.activity_user_chat_quick_rv);
        assertEquals(2, quick.getAdapter().getItemCount());
        assertEquals("好的,马上发货", Screens.text(Screens.row(quick, 1), R.id.item_costom_tv));
        Screens.row(quick, 1).findViewById(R.id.item_costom_delete_iv).performClick();
        assertEquals("您好", SharedPreferencesUtil.getCustomString());
    }

    @Test
    public void ownerSendsAPicture() throws Exception {
        // The image-send reply is set here because openChat only sets the history and text
        // replies.
        reply(HttpStatic.SHOPCHAT_SEND_IMG, "{\"status\":200,\"msg\":\"ok\"}");
        UserChatActivity activity = openChat(OWNER);
        activity.findViewById(R.id.activity_user_chat_send_pic_iv).performClick();
        // answerPictures feeds a chosen picture back to the screen and exposes the intent the
        // screen started. That intent must target the image picker grid, and the upload then sends
        // a file: path as img.
        Intent request = Screens.answerPictures(activity, picture("photo.png")).intent;
        assertEquals(ImageGridActivity.class.getName(), request.getComponent().getClassName());
        assertTrue(sent(HttpStatic.SHOPCHAT_SEND_IMG).fields.get("img").startsWith("file:"));
        assertEquals("G100", sent(HttpStatic.SHOPCHAT_SEND_IMG).fields.get("friend_user_id"));
        // The sent picture is appended at position 2 with the picture view shown and the text view
        // gone.
        View row = message(activity, 2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_user_chat_me_pic_iv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_user_chat_me_text_tv).getVisibility());
    }

    @Test
    public void pushedMessagesOfThisConversationAppear() throws Exception {
        UserChatActivity activity = openChat(OWNER);
        // Messages enter through the chat manager's sendMessage. Only the message whose groupid is
        // G100 belongs to this chat, so G999 is ignored and the list grows from 2 to 3 rows.
        EMClient.getInstance().chatManager().sendMessage(pushed("G999", "别的会话"));
        EMClient.getInstance().chatManager().sendMessage(pushed("G100", "那我下单了"));
        Screens.settle(activity);
        ListView list = activity.findViewById(R.id.activity_user_chat_lv);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("那我下单了", Screens.text(message(activity, 2), R.id.item_user_chat_from_text_tv));
    }

    /**
     * Builds a group-chat text message with the attributes the screen reads: type 1, the group id,
     * and a from JSON for user 2001, so the message lands on the other side.
     */
    private static EMMessage pushed(String group, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, group);
        message.setChatType(EMMessage.ChatType.GroupChat);
        message.setAttribute("type", "1");
        message.setAttribute("groupid", group);
        message.setAttribute("from", "{\"user_id\":\"2001\",\"username\":\"张三\",\"avatar\":\"\"}");
        return message;
    }

    @Test
    public void pullingDownLoadsOlderMessages() throws Exception {
        UserChatActivity activity = openChat(OWNER);
        // Older page: one message with id 10. This reply replaces the first one for the next
        // history request.
        reply(HttpStatic.SHOPCHAT_GET_CHAT, "{\"status\":200,\"result\":[{\"id\":\"10\",\"user_id\":\"2001\",\"type\":\"1\",\"content\":\"在吗\",\"add_time\":\"01-02 09:59\"}]}");
        Screens.pullDown(activity.findViewById(R.id.activity_user_chat_srl));
        Screens.settle(activity);
        // The pull-down sends small_id 11, the smallest id shown. The older message is inserted at
        // position 0, making three rows.
        assertEquals("11", sent(HttpStatic.SHOPCHAT_GET_CHAT).fields.get("small_id"));
        assertEquals("在吗", Screens.text(message(activity, 0), R.id.item_user_chat_from_text_tv));
        assertEquals(3, ((ListView) activity.findViewById(R.id.activity_user_chat_lv)).getAdapter().getCount());
    }

    @Test
    public void clerkWithoutServiceRightCannotReply() throws Exception {
        // A clerk whose rights list is 1,9 gets no bottom bar and so cannot reply. A list of 1,10
        // shows the bar.
        UserChatActivity activity = openChat(clerk("1,9"));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
        UserChatActivity allowed = openChat(clerk("1,10"));
        assertEquals(View.VISIBLE, allowed.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void mainScreenOpensThePlatformService() throws Exception {
        loginAs(OWNER);
        // The main screen first asks for a group through JIANQUN, and the id in its result, G500,
        // is passed on as friend_user_id.
        reply(HttpStatic.JIANQUN, "{\"status\":200,\"result\":{\"id\":\"G500\"}}");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.activity_main_xiupin_rl).performClick();
        Screens.settle(main);
        // The request carries type 2 and shop id 101 from the owner login.
        assertEquals("2", sent(HttpStatic.JIANQUN).fields.get("type"));
        assertEquals("101", sent(HttpStatic.JIANQUN).fields.get("shop_id"));
        // The started intent opens the chat with userType 2 and a fixed service title instead of a
        // user's name.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G500", next.getStringExtra("friend_user_id"));
        assertEquals("2", next.getStringExtra("userType"));
        assertEquals("OK卖客服", next.getStringExtra("user_name"));
    }
}
