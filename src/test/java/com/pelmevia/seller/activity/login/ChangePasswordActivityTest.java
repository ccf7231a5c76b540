/*
 * Drives the password screen in its two modes. With no "type" extra it resets a forgotten password
 * through USER_FORGET. With type "modify" and a signed-in owner it changes the password through
 * EDIT_PASSWORD and sends the user back to login. Tests fill the four fields, tap a button and let
 * Screens.settle run pending work before reading the posted fields, the toast and whether the
 * screen finishes. Validation must stop a bad form before any request goes out.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resetting a forgotten password (from the login screen) and changing it (from the profile). */
public class ChangePasswordActivityTest extends JobTest {

    /**
     * Set by each test before fill or tap, which both look up views on it.
     */
    private ChangePasswordActivity screen;

    /**
     * A null phone leaves the phone field untouched, which the modify mode needs because that
     * field is prefilled and not focusable; the code and both password fields are always
     * overwritten, and an empty string clears them.
     */
    private void fill(String phone, String code, String password, String again) {
        if (phone != null) {
            ((EditText) screen.findViewById(R.id.activity_change_password_phone_edt)).setText(phone);
        }
        ((EditText) screen.findViewById(R.id.activity_change_password_code_edt)).setText(code);
        ((EditText) screen.findViewById(R.id.activity_change_password_password_edt)).setText(password);
        ((EditText) screen.findViewById(R.id.activity_change_password_password2_edt)).setText(again);
    }

    /**
     * Settling after the click lets the queued reply arrive before assertions read toasts or sent
     * fields.
     */
    private void tap(int id) throws Exception {
        screen.findViewById(id).performClick();
        Screens.settle(screen);
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        screen = open(ChangePasswordActivity.class);
        assertEquals("忘记密码", Screens.text(screen, R.id.title_center_text));
        reply(HttpStatic.USER_SEND_YZM, "{\"status\":200,\"msg\":\"验证码已发送\"}");
        reply(HttpStatic.USER_FORGET, "{\"status\":200,\"msg\":\"密码已重置\"}");
        // Only the phone is needed to request a code, so the other fields are left empty here.
        fill("13800001234", "", "", "");
        tap(R.id.activity_change_password_code_btn);
        // In the forgotten-password mode the code is requested with type "none", and the button
        // must stop being clickable once the request has gone out.
        assertEquals("none", sent(HttpStatic.USER_SEND_YZM).fields.get("type"));
        assertFalse(screen.findViewById(R.id.activity_change_password_code_btn).isClickable());

        fill("13800001234", "5678", "newpass", "newpass");
        tap(R.id.activity_change_password_next_btn);
        assertEquals("13800001234", sent(HttpStatic.USER_FORGET).fields.get("phone"));
        assertEquals("5678", sent(HttpStatic.USER_FORGET).fields.get("yzm"));
        assertEquals("newpass", sent(HttpStatic.USER_FORGET).fields.get("password"));
        // identity "2" is posted with phone, yzm and password on every reset.
        assertEquals("2", sent(HttpStatic.USER_FORGET).fields.get("identity"));
        assertEquals("密码已重置", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void formIsCheckedBeforeSending() throws Exception {
        screen = open(ChangePasswordActivity.class);
        // Each row holds phone, code, password, confirmation and the expected toast, and each
        // breaks one rule while the fields before it are valid; for example, row four uses a
        // five-character password, which fails the six-or-more check.
        String[][] cases = {
                {"", "5678", "newpass", "newpass", "请输入手机号码"},
                {"13800001234", "", "newpass", "newpass", "请输入验证码"},
                {"13800001234", "5678", "", "newpass", "请输入密码"},
                {"13800001234", "5678", "12345", "12345", "请输入6位以上的密码"},
                {"13800001234", "5678", "newpass", "", "请确认密码"},
                {"13800001234", "5678", "newpass", "12345", "请输入6位以上的确认密码"},
                {"13800001234", "5678", "newpass", "newpas2", "两次输入的密码不一致"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            tap(R.id.activity_change_password_next_btn);
            assertEquals(c[4], Screens.toast());
        }
        // An empty phone is also refused by the code button, with its own wording.
        fill("", "", "", "");
        tap(R.id.activity_change_password_code_btn);
        assertEquals("请填写手机号", Screens.toast());
        // None of the checks above may let a request of either kind leave.
        assertFalse(wasSent(HttpStatic.USER_FORGET));
        assertFalse(wasSent(HttpStatic.USER_SEND_YZM));
    }

    @Test
    public void refusedResetStaysWithTheMessage() throws Exception {
        screen = open(ChangePasswordActivity.class);
        // A 400 with a msg: the screen shows that msg as a toast and stays open for another try.
        reply(HttpStatic.USER_FORGET, "{\"status\":400,\"msg\":\"验证码错误\"}");
        fill("13800001234", "0000", "newpass", "newpass");
        tap(R.id.activity_change_password_next_btn);
        assertEquals("验证码错误", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void signedInUserChangesPasswordAndSignsInAgain() throws Exception {
        // loginAs stores OWNER, so the modify mode can prefill the phone and post the stored
        // user_id.
        loginAs(OWNER);
        screen = open(ChangePasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class).putExtra("type", "modify"));
        assertEquals("修改密码", Screens.text(screen, R.id.title_center_text));
        assertEquals("保存", Screens.text(screen, R.id.activity_change_password_next_btn));
        assertEquals("13800001234", Screens.text(screen, R.id.activity_change_password_phone_edt));
        // The phone comes from the stored login and cannot be edited in this mode.
        assertFalse(screen.findViewById(R.id.activity_change_password_phone_edt).isFocusable());

        reply(HttpStatic.EDIT_PASSWORD, "{\"status\":200,\"msg\":\"修改成功\"}");
        fill(null, "5678", "newpass", "newpass");
        tap(R.id.activity_change_password_next_btn);
        // The confirmation is posted as password2, and user_id comes from the stored login, not
        // from the form.
        assertEquals("1001", sent(HttpStatic.EDIT_PASSWORD).fields.get("user_id"));
        assertEquals("5678", sent(HttpStatic.EDIT_PASSWORD).fields.get("yzm"));
        assertEquals("newpass", sent(HttpStatic.EDIT_PASSWORD).fields.get("password2"));
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After a change the stored login is cleared and the login screen starts with
        // FLAG_ACTIVITY_CLEAR_TASK, so no earlier screen of the session stays behind.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(SharedPreferencesUtil.isLogin(screen));
        assertEquals("修改成功", Screens.toast());
    }
}
