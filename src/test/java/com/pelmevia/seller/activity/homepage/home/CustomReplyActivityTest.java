/*
 * Drives CustomReplyActivity through its save button and reads back the custom reply string kept
 * by SharedPreferencesUtil. Each test seeds that string first because the stored text is what a
 * new reply is added to. The first test also checks that saving a reply already present leaves the
 * string unchanged.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 自定义回复: the "add" row under the quick replies of UserChatActivity opens it with a plain intent. */
public class CustomReplyActivityTest extends JobTest {

    @Test
    public void savesANewQuickReplyOnce() throws Exception {
        loginAs(OWNER);
        // The seeded reply is what the new text is joined to, so the expected value below is the
        // old reply, a comma, then the new one.
        SharedPreferencesUtil.setCustomhString("您好");
        CustomReplyActivity activity = open(CustomReplyActivity.class);
        ((EditText) activity.findViewById(R.id.activity_custom_reply_et)).setText("今天发货");
        // The counter shows the typed length over a limit of 500; four Chinese characters give 4,
        // so characters are counted, not bytes.
        assertEquals("4/500", Screens.text(activity, R.id.num_tv));
        activity.findViewById(R.id.activity_custom_reply_btn).performClick();
        assertEquals("您好,今天发货", SharedPreferencesUtil.getCustomString());
        assertTrue(activity.isFinishing());

        // A second screen typing a reply that is already stored must leave the string exactly as
        // before, so an existing entry is not added twice.
        CustomReplyActivity again = open(CustomReplyActivity.class);
        ((EditText) again.findViewById(R.id.activity_custom_reply_et)).setText("您好");
        again.findViewById(R.id.activity_custom_reply_btn).performClick();
        assertEquals("您好,今天发货", SharedPreferencesUtil.getCustomString());
    }

    @Test
    public void emptyReplyIsNotSaved() throws Exception {
        loginAs(OWNER);
        // With nothing stored and nothing typed, the click must show the prompt toast, store
        // nothing and keep the screen open.
        SharedPreferencesUtil.setCustomhString("");
        CustomReplyActivity activity = open(CustomReplyActivity.class);
        activity.findViewById(R.id.activity_custom_reply_btn).performClick();
        assertEquals("请输入自定义消息", Screens.toast());
        assertEquals("", SharedPreferencesUtil.getCustomString());
        assertFalse(activity.isFinishing());
    }
}
