/*
 * Checks the submit flow of FeedBackActivity against the SYSTEM_FEEDBACK request. Typed text is
 * trimmed and posted with the user id, a status of 200 closes the screen, blank input never sends,
 * and a refused reply keeps the screen open. Replies are registered with reply() before the click.
 * Screens.settle lets the request and its callback finish before sent() and isFinishing are
 * checked.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 意见反馈: the feedback row of MainActivity opens it with a plain intent. */
public class FeedBackActivityTest extends JobTest {

    @Test
    public void ownerSendsFeedback() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.SYSTEM_FEEDBACK, "{\"status\":200,\"msg\":\"提交成功\"}");
        FeedBackActivity activity = open(FeedBackActivity.class);
        ((EditText) activity.findViewById(R.id.activity_feed_back_input_edt)).setText("  希望增加批量发货  ");
        activity.findViewById(R.id.activity_feed_back_submit_btn).performClick();
        Screens.settle(activity);
        assertEquals("希望增加批量发货", sent(HttpStatic.SYSTEM_FEEDBACK).fields.get("content"));
        // The user id is expected to match the OWNER login, not anything typed on the form.
        assertEquals("1001", sent(HttpStatic.SYSTEM_FEEDBACK).fields.get("user_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankOrRefusedFeedbackKeepsTheScreen() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.SYSTEM_FEEDBACK, "{\"status\":400,\"msg\":\"提交失败\"}");
        FeedBackActivity activity = open(FeedBackActivity.class);
        ((EditText) activity.findViewById(R.id.activity_feed_back_input_edt)).setText("   ");
        activity.findViewById(R.id.activity_feed_back_submit_btn).performClick();
        assertEquals("请填写反馈内容", Screens.toast());
        assertFalse(wasSent(HttpStatic.SYSTEM_FEEDBACK));

        ((EditText) activity.findViewById(R.id.activity_feed_back_input_edt)).setText("希望增加批量发货");
        // The status 400 reply is still registered, so this time the request is sent but the
        // screen must stay open.
        activity.findViewById(R.id.activity_feed_back_submit_btn).performClick();
        Screens.settle(activity);
        assertTrue(wasSent(HttpStatic.SYSTEM_FEEDBACK));
        assertFalse(activity.isFinishing());
    }
}
