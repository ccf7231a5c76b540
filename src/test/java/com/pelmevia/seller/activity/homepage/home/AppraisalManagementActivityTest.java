/*
 * Exercises comment management. On opening, the screen posts SHOPCOMMENT_LISTS for the login's
 * shop and lists the comments. A row's reply button reveals a reply bar whose send button or
 * keyboard send action posts SHOPCOMMENT_REPLY with that row's comment id and the shop id. A
 * success shows a toast and closes the screen. A refusal shows the server message, keeps the
 * screen and hides the bar again. Answered rows show the shop's reply in place of the reply
 * button, clerk logins see the button only with some rights lists, and a comment's picture grid
 * opens the image viewer.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 评价管理: the 评价管理 tile of MainActivity opens it with a plain intent. */
public class AppraisalManagementActivityTest extends JobTest {

    /**
     * The first comment is unanswered and has two pictures; the second already has a reply and no
     * pictures. The tests rely on both.
     */
    private static final String COMMENTS = "{\"status\":200,\"result\":["
            + "{\"comment_id\":\"301\",\"username\":\"张三\",\"add_time\":\"2024-01-02\",\"content\":\"很新鲜\",\"goods_name\":\"红富士苹果\",\"reply\":\"\","
            + "\"img\":[\"http://img.example/c1.jpg\",\"http://img.example/c2.jpg\"]},"
            + "{\"comment_id\":\"302\",\"username\":\"李四\",\"add_time\":\"2024-01-03\",\"content\":\"一般\",\"goods_name\":\"香蕉\",\"reply\":\"感谢反馈\",\"img\":[]}]}";

    private AppraisalManagementActivity openComments(String login) throws Exception {
        loginAs(login);
        reply(HttpStatic.SHOPCOMMENT_LISTS, COMMENTS);
        return open(AppraisalManagementActivity.class);
    }

    /**
     * Asks the adapter for a fresh row with no recycled view, so a row exists even though the
     * ListView has not laid out any children.
     */
    private static View row(AppraisalManagementActivity activity, int position) {
        ListView list = activity.findViewById(R.id.activity_appraisal_management_lv);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void ownerRepliesToAComment() throws Exception {
        AppraisalManagementActivity activity = openComments(OWNER);
        assertEquals("101", sent(HttpStatic.SHOPCOMMENT_LISTS).fields.get("shop_id"));
        // The reply bar starts hidden and appears only after a row's reply button is pressed.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_appraisal_management_reply_rl).getVisibility());
        reply(HttpStatic.SHOPCOMMENT_REPLY, "{\"status\":200,\"msg\":\"回复成功\"}");
        // Pressing row 0's button makes comment 301 the target of the later send.
        row(activity, 0).findViewById(R.id.item_appraisal_management_replay_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_appraisal_management_reply_rl).getVisibility());
        ((EditText) activity.findViewById(R.id.activity_appraisal_management_reply_edt)).setText("谢谢惠顾");
        activity.findViewById(R.id.activity_appraisal_management_send_tv).performClick();
        Screens.settle(activity);
        assertEquals("301", sent(HttpStatic.SHOPCOMMENT_REPLY).fields.get("comment_id"));
        assertEquals("谢谢惠顾", sent(HttpStatic.SHOPCOMMENT_REPLY).fields.get("reply"));
        assertEquals("101", sent(HttpStatic.SHOPCOMMENT_REPLY).fields.get("shop_id"));
        assertEquals("回复成功", Screens.toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyboardSendChecksTheReplyAndARefusalKeepsTheScreen() throws Exception {
        AppraisalManagementActivity activity = openComments(OWNER);
        reply(HttpStatic.SHOPCOMMENT_REPLY, "{\"status\":400,\"msg\":\"已回复过\"}");
        row(activity, 0).findViewById(R.id.item_appraisal_management_replay_btn).performClick();
        EditText input = activity.findViewById(R.id.activity_appraisal_management_reply_edt);
        // Text of spaces only counts as empty, so the toast appears and nothing is sent.
        input.setText("  ");
        // The keyboard send action on the field takes the same path as the send button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入回复内容", Screens.toast());
        assertFalse(wasSent(HttpStatic.SHOPCOMMENT_REPLY));
        input.setText("谢谢惠顾");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.settle(activity);
        assertEquals("已回复过", Screens.toast());
        assertFalse(activity.isFinishing());
        // After a refusal the bar is hidden again even though the screen stays open.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_appraisal_management_reply_rl).getVisibility());
    }

    @Test
    public void answeredCommentsShowTheReplyAndClerksNeedTheRight() throws Exception {
        AppraisalManagementActivity activity = openComments(OWNER);
        View answered = row(activity, 1);
        assertEquals("感谢反馈", Screens.text(answered, R.id.item_appraisal_management_shop_name_tv));
        assertEquals(View.VISIBLE, answered.findViewById(R.id.item_appraisal_management_shop_name_ll).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.item_appraisal_management_replay_btn).getVisibility());

        // A clerk with rights "1,7" sees no reply button and no shop reply block. A clerk with
        // "1,8" sees the button.
        AppraisalManagementActivity clerk = openComments(clerk("1,7"));
        assertEquals(View.GONE, row(clerk, 0).findViewById(R.id.item_appraisal_management_replay_btn).getVisibility());
        assertEquals(View.GONE, row(clerk, 1).findViewById(R.id.item_appraisal_management_shop_name_ll).getVisibility());
        AppraisalManagementActivity replier = openComments(clerk("1,8"));
        assertEquals(View.VISIBLE, row(replier, 0).findViewById(R.id.item_appraisal_management_replay_btn).getVisibility());
    }

    @Test
    public void commentPictureOpensTheViewer() throws Exception {
        AppraisalManagementActivity activity = openComments(OWNER);
        GridView pictures = row(activity, 0).findViewById(R.id.item_appraisal_management_appraisal_gv);
        // Clicks picture index 1 of the first comment's grid.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), next.getComponent().getClassName());
        // The clicked index is passed as position, and all of the comment's picture addresses go
        // in imgs, each followed by a comma, so the last one also ends with one.
        assertEquals(1, next.getIntExtra("position", 0));
        assertEquals("http://img.example/c1.jpg,http://img.example/c2.jpg,", next.getStringExtra("imgs"));
    }
}
