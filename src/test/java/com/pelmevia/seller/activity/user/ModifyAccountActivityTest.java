/*
 * Tests the code step of changing the account phone. The enter helper fills the phone and code
 * fields, taps the given button and settles, so one helper drives both the send-code button and
 * the verify button. A sent code disables the code button. A verified code opens
 * ChooseAccountActivity with the phone carried forward, while empty fields or a refused code keep
 * the user here with a toast.
 */
package com.pelmevia.seller.activity.user;

import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** First step of changing the account phone (from the profile): prove the new phone with a code. */
public class ModifyAccountActivityTest extends JobTest {

    /**
     * Assigned in each test after login and before enter is used.
     */
    private ModifyAccountActivity screen;

    private void enter(String phone, String code, int button) throws Exception {
        ((EditText) screen.findViewById(R.id.activity_modify_account_phone_edt)).setText(phone);
        ((EditText) screen.findViewById(R.id.activity_modify_account_code_edt)).setText(code);
        screen.findViewById(button).performClick();
        Screens.settle(screen);
    }

    @Test
    public void newPhoneIsVerifiedWithACode() throws Exception {
        loginAs(OWNER);
        screen = open(ModifyAccountActivity.class);
        reply(HttpStatic.USER_SEND_YZM, "{\"status\":200,\"msg\":\"验证码已发送\"}");
        // The code field is left empty because requesting a code needs only the phone.
        enter("13900009999", "", R.id.activity_modify_account_code_btn);
        assertEquals("13900009999", sent(HttpStatic.USER_SEND_YZM).fields.get("phone"));
        // After a successful send the code button is no longer clickable.
        assertFalse(screen.findViewById(R.id.activity_modify_account_code_btn).isClickable());

        reply(HttpStatic.TEST_VERIFY, "{\"status\":200,\"msg\":\"验证通过\"}");
        enter("13900009999", "2468", R.id.activity_modify_account_btn);
        assertEquals("2468", sent(HttpStatic.TEST_VERIFY).fields.get("code"));
        // The logged-in owner's id 1001 is sent along with the code.
        assertEquals("1001", sent(HttpStatic.TEST_VERIFY).fields.get("user_id"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChooseAccountActivity.class.getName(), next.getComponent().getClassName());
        // The verified phone is passed on as the "phone" extra that ChooseAccountActivity reads.
        assertEquals("13900009999", next.getStringExtra("phone"));
        assertEquals("验证通过", Screens.toast());
    }

    @Test
    public void wrongCodeOrMissingInputStays() throws Exception {
        loginAs(OWNER);
        screen = open(ModifyAccountActivity.class);
        enter("", "2468", R.id.activity_modify_account_btn);
        assertEquals("请输入手机号码", Screens.toast());
        enter("13900009999", "", R.id.activity_modify_account_btn);
        assertEquals("请输入验证码", Screens.toast());
        // The code button checks the phone too and shows the same message as the verify button.
        enter("", "", R.id.activity_modify_account_code_btn);
        assertEquals("请输入手机号码", Screens.toast());
        // None of the three missing-input cases sent a request.
        assertFalse(wasSent(HttpStatic.TEST_VERIFY));
        assertFalse(wasSent(HttpStatic.USER_SEND_YZM));

        reply(HttpStatic.TEST_VERIFY, "{\"status\":400,\"msg\":\"验证码错误\"}");
        enter("13900009999", "0000", R.id.activity_modify_account_btn);
        assertEquals("验证码错误", Screens.toast());
        // A wrong code starts no next screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
