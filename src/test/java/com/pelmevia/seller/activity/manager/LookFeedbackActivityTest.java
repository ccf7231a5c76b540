/*
 * Exercises the feedback list and its detail screen. LookFeedbackActivity requests FEEDBACK with
 * user_id and a page number starting at 1. Pulling up asks for the next page and appends its rows,
 * while pulling down asks for page 1 again and replaces the rows. Clicking a row starts
 * FeedbackDetailActivity with that row's id. A sub manager reaches the same list through a single
 * MainActivity tile built from the GETACTLIST reply. A non-200 reply only toasts its msg.
 */
package com.pelmevia.seller.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 意见反馈, the platform manager's tile "意见反馈": the feedback list and one feedback's detail. */
public class LookFeedbackActivityTest extends JobTest {

    /**
     * Two rows. The tests rely on row 1 having id "72" and on the content texts to tell the rows
     * apart.
     */
    private static final String PAGE1 = "{\"status\":200,\"result\":["
            + "{\"id\":\"71\",\"username\":\"张三\",\"add_time\":\"2024-05-01 10:00\",\"content\":\"配送太慢\"},"
            + "{\"id\":\"72\",\"username\":\"李四\",\"add_time\":\"2024-05-02 11:30\",\"content\":\"希望增加夜间配送\"}]}";

    @Before
    public void logIn() {
        loginAs(MANAGER);
    }

    @Test
    public void listsFeedbackAndOpensOne() throws Exception {
        reply(HttpStatic.FEEDBACK, PAGE1);
        LookFeedbackActivity list = open(LookFeedbackActivity.class);
        assertEquals("9001", sent(HttpStatic.FEEDBACK).fields.get("user_id"));
        assertEquals("1", sent(HttpStatic.FEEDBACK).fields.get("page"));
        // Screens.show gives the screen's visible text, so the check asserts that the first row
        // was rendered.
        assertTrue(Screens.show(list).contains("配送太慢"));

        Screens.clickRow((RecyclerView) list.findViewById(R.id.activity_look_feedback_rv), 1);
        // Robolectric's peek leaves the Intent queued, so Screens.next can still open the detail
        // screen afterwards.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), Screens.nextScreen(list));
        assertEquals("72", intent.getStringExtra("id"));
        Activity detail = Screens.next(list);
        // The detail screen shows the second row's name, time and content in views that reuse the
        // list item's ids.
        assertEquals("李四", Screens.text(detail, R.id.item_look_feedback_name));
        assertEquals("2024-05-02 11:30", Screens.text(detail, R.id.item_look_feedback_time));
        assertEquals("希望增加夜间配送", Screens.text(detail, R.id.item_look_feedback_content));
    }

    @Test
    public void subManagerWithTheFeedbackRightRepliesFromTheMainScreen() throws Exception {
        // A sub_manager login given inline. Its user_id "9002" replaces the manager's "9001" in
        // the requests that follow.
        loginAs("{\"identity\":\"sub_manager\",\"count\":\"0\",\"sub_account\":\"0\","
                + "\"user\":{\"user_id\":\"9002\",\"username\":\"平台子账号\",\"phone\":\"13900009002\",\"is_author\":\"0\"}}");
        // With this act_list the main screen builds exactly one tile, the feedback tile. The
        // GETACTLIST request is expected to carry sub_type "2".
        reply(HttpStatic.GETACTLIST, "{\"status\":200,\"result\":{\"act_list\":\"12\"}}");
        reply(HttpStatic.FEEDBACK, PAGE1);
        MainActivity main = open(MainActivity.class);
        assertEquals("2", sent(HttpStatic.GETACTLIST).fields.get("sub_type"));
        RecyclerView tiles = (RecyclerView) main.findViewById(R.id.activity_main_recy_view);
        assertEquals(1, tiles.getAdapter().getItemCount());
        assertEquals("意见反馈", Screens.text(Screens.row(tiles, 0), R.id.item_home_menu_tv));
        Screens.clickRow(tiles, 0);
        Activity list = Screens.next(main);
        assertEquals(LookFeedbackActivity.class, list.getClass());
        assertEquals("9002", sent(HttpStatic.FEEDBACK).fields.get("user_id"));
        assertTrue(Screens.show(list).contains("希望增加夜间配送"));
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        reply(HttpStatic.FEEDBACK, PAGE1);
        LookFeedbackActivity list = open(LookFeedbackActivity.class);
        // The second page holds one row, so appending it to the first page gives 2 + 1 = 3 rows.
        reply(HttpStatic.FEEDBACK, "{\"status\":200,\"result\":[{\"id\":\"73\",\"username\":\"王五\",\"add_time\":\"2024-05-03\",\"content\":\"第三条\"}]}");
        Screens.pullUp(list.findViewById(R.id.activity_look_feedback_refresh));
        Screens.settle(list);
        assertEquals("2", sent(HttpStatic.FEEDBACK).fields.get("page"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.activity_look_feedback_rv);
        assertEquals(3, rows.getAdapter().getItemCount());

        // Pulling down requests page 1 again. The stub still holds the one-row page, so the list
        // drops to 1 row instead of growing to 4.
        Screens.pullDown(list.findViewById(R.id.activity_look_feedback_refresh));
        Screens.settle(list);
        assertEquals("1", sent(HttpStatic.FEEDBACK).fields.get("page"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void refusedListShowsTheServerMessage() throws Exception {
        // A 401 reply with a msg toasts that msg and renders no rows.
        reply(HttpStatic.FEEDBACK, "{\"status\":401,\"msg\":\"无权查看\"}");
        LookFeedbackActivity list = open(LookFeedbackActivity.class);
        assertEquals("无权查看", Screens.toast());
        assertFalse(Screens.show(list).contains("配送太慢"));
    }

}
