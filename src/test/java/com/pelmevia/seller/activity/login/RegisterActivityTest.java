/*
 * Drives registration. The form posts phone, code, password and identity "2" to USER_REGISTER,
 * stores the returned id as the login user and moves on to IdentityRegistrationActivity. Field
 * checks and the agreement checkbox must stop a bad form before any request. The code button posts
 * USER_SEND_YZM with type "is_registration" and then counts down. The agreement and privacy links
 * open AboutUsActivity with a caller name, and the login link closes the screen.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.acyivity2.identity_registration.IdentityRegistrationActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the login screen's link. */
public class RegisterActivityTest extends JobTest {

    /**
     * Set by each test before fill or tap look up views on it.
     */
    private RegisterActivity register;

    /**
     * Every field, checkbox included, is overwritten on each call, so a case never inherits input
     * from the case before it.
     */
    private void fill(String phone, String code, String password, boolean agreed) {
        ((EditText) register.findViewById(R.id.activity_register_phone_edt)).setText(phone);
        ((EditText) register.findViewById(R.id.activity_register_code_edt)).setText(code);
        ((EditText) register.findViewById(R.id.activity_register_password_edt)).setText(password);
        ((CheckBox) register.findViewById(R.id.activity_register_user_agreement_check)).setChecked(agreed);
    }

    private void tap(int id) throws Exception {
        register.findViewById(id).performClick();
        Screens.settle(register);
    }

    @Test
    public void newSellerRegistersAndGoesOnToChooseAnIdentity() throws Exception {
        register = open(RegisterActivity.class);
        // The result is the new user's id, which the screen stores as the login user's user_id.
        reply(HttpStatic.USER_REGISTER, "{\"status\":200,\"msg\":\"注册成功\",\"result\":\"3003\"}");
        fill("13800005678", "4321", "secret1", true);
        tap(R.id.activity_register_register_btn);
        assertEquals("13800005678", sent(HttpStatic.USER_REGISTER).fields.get("phone"));
        assertEquals("4321", sent(HttpStatic.USER_REGISTER).fields.get("code"));
        assertEquals("secret1", sent(HttpStatic.USER_REGISTER).fields.get("password"));
        assertEquals("2", sent(HttpStatic.USER_REGISTER).fields.get("identity"));
        assertEquals(IdentityRegistrationActivity.class.getName(), Screens.nextScreen(register));
        assertEquals("3003", SharedPreferencesUtil.getLoginUserInfoBean(register).getUser().getUser_id());
        assertEquals("注册成功", Screens.toast());
        assertTrue(register.isFinishing());
    }

    @Test
    public void refusedRegistrationStaysWithTheMessage() throws Exception {
        register = open(RegisterActivity.class);
        reply(HttpStatic.USER_REGISTER, "{\"status\":400,\"msg\":\"验证码错误\"}");
        fill("13800005678", "0000", "secret1", true);
        tap(R.id.activity_register_register_btn);
        assertEquals("验证码错误", Screens.toast());
        // Screens.nextScreen gives null here because nothing was started.
        assertEquals(null, Screens.nextScreen(register));
        assertFalse(register.isFinishing());
    }

    @Test
    public void formIsCheckedBeforeSending() throws Exception {
        register = open(RegisterActivity.class);
        // Each row holds phone, code, password and the expected toast, with the agreement ticked
        // so only the field under test can fail; for example, the seven-digit phone fails the
        // format check, and a five-character password fails the six-or-more check.
        String[][] cases = {
                {"", "4321", "secret1", "请填写手机号"},
                {"1380000", "4321", "secret1", "请填写正确的手机号"},
                {"13800005678", "", "secret1", "请填写验证号"},
                {"13800005678", "4321", "", "请填写密码"},
                {"13800005678", "4321", "12345", "请填写6位以上的密码"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], true);
            tap(R.id.activity_register_register_btn);
            assertEquals(c[3], Screens.toast());
        }
        // A form that is otherwise valid is still refused while the agreement is unticked.
        fill("13800005678", "4321", "secret1", false);
        tap(R.id.activity_register_register_btn);
        assertEquals("请阅读《OK卖服务协议》和《OK卖隐私政策》，并点击同意后才可注册", Screens.toast());
        assertFalse(wasSent(HttpStatic.USER_REGISTER));
    }

    @Test
    public void codeIsSentAndTheButtonCountsDown() throws Exception {
        register = open(RegisterActivity.class);
        reply(HttpStatic.USER_SEND_YZM, "{\"status\":200,\"msg\":\"验证码已发送\"}");
        // Only the phone matters for requesting a code, and the agreement need not be ticked.
        fill("13800005678", "", "", false);
        tap(R.id.activity_register_code_btn);
        assertEquals("13800005678", sent(HttpStatic.USER_SEND_YZM).fields.get("phone"));
        assertEquals("is_registration", sent(HttpStatic.USER_SEND_YZM).fields.get("type"));
        assertEquals("验证码已发送", Screens.toast());
        // After the code is sent the button label becomes a countdown ending in 秒, and the button
        // is no longer clickable.
        assertTrue(Screens.text(register, R.id.activity_register_code_btn).endsWith("秒"));
        assertFalse(register.findViewById(R.id.activity_register_code_btn).isClickable());
    }

    @Test
    public void refusedCodeKeepsTheButton() throws Exception {
        register = open(RegisterActivity.class);
        // A malformed phone is refused before any request is made.
        fill("1380000", "", "", false);
        tap(R.id.activity_register_code_btn);
        assertEquals("请填写正确的手机号", Screens.toast());
        assertFalse(wasSent(HttpStatic.USER_SEND_YZM));

        reply(HttpStatic.USER_SEND_YZM, "{\"status\":400,\"msg\":\"该手机号已注册\"}");
        fill("13800001234", "", "", false);
        tap(R.id.activity_register_code_btn);
        assertEquals("该手机号已注册", Screens.toast());
        // After a refused code request the button keeps its original label, so no countdown was
        // started.
        assertEquals("获取验证码", Screens.text(register, R.id.activity_register_code_btn));
    }

    @Test
    public void agreementLinksOpenTheirTexts() throws Exception {
        register = open(RegisterActivity.class);
        // The agreement link passes "RegisterActivity" as the caller, which AboutUsActivity maps
        // to the service agreement and posts back as its from field.
        tap(R.id.activity_register_user_agreement_tv);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("RegisterActivity", agreement.getStringExtra("from"));
        tap(R.id.activity_register_privacy_policy_tv);
        assertEquals("privacy_policy", shadowOf(register).getNextStartedActivity().getStringExtra("from"));
        // The login link only finishes this screen and starts nothing.
        tap(R.id.activity_register_login_ll);
        assertTrue(register.isFinishing());
    }
}
