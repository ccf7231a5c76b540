/*
 * Tests the password step that finishes moving an account to a new phone. Each test logs in as the
 * owner and opens the screen with the new phone in a "phone" extra. The save helper fills both
 * password fields, taps next and settles, so the sent request, toast and next activity can then be
 * checked. Local checks must refuse bad input before any EDIT_PHONE request goes out, and only a
 * status-200 reply signs the user out and returns to login.
 */
package com.pelmevia.seller.activity.user;

import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.login.LoginActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Last step of changing the account phone: a password for the new account, then sign in again. */
public class ChooseAccountActivityTest extends JobTest {

    /**
     * Set by openWithPhone and used by save, so openWithPhone must run first in every test.
     */
    private ChooseAccountActivity screen;

    private void save(String password, String again) throws Exception {
        ((EditText) screen.findViewById(R.id.activity_choose_account_password_edt)).setText(password);
        ((EditText) screen.findViewById(R.id.activity_choose_account_password_again_edt)).setText(again);
        screen.findViewById(R.id.activity_choose_account_next_btn).performClick();
        // Settling delivers the stubbed reply before the test reads the request, the toast or the
        // started activity.
        Screens.settle(screen);
    }

    private void openWithPhone() throws Exception {
        loginAs(OWNER);
        screen = open(ChooseAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseAccountActivity.class).putExtra("phone", "13900009999"));
    }

    @Test
    public void accountIsMovedToTheNewPhone() throws Exception {
        openWithPhone();
        reply(HttpStatic.EDIT_PHONE, "{\"status\":200,\"msg\":\"更换成功\"}");
        save("newpass", "newpass");
        // The user_id of 1001 comes from the OWNER login, not from anything typed on this screen.
        assertEquals("1001", sent(HttpStatic.EDIT_PHONE).fields.get("user_id"));
        assertEquals("13900009999", sent(HttpStatic.EDIT_PHONE).fields.get("phone"));
        assertEquals("newpass", sent(HttpStatic.EDIT_PHONE).fields.get("pw"));
        assertEquals("newpass", sent(HttpStatic.EDIT_PHONE).fields.get("pw_again"));
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The CLEAR_TOP flag on the login intent, together with the cleared login state below,
        // keeps the user from going back into the old session's screens.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(SharedPreferencesUtil.isLogin(screen));
        assertEquals("更换成功", Screens.toast());
    }

    @Test
    public void passwordsAreCheckedAndRefusalsShown() throws Exception {
        openWithPhone();
        // Each row holds the password, the repeat and the expected toast: an empty password, a
        // five-character one, an empty repeat, then a five-character repeat, in the order the
        // screen checks them.
        String[][] cases = {
                {"", "newpass", "请输入新密码"},
                {"12345", "newpass", "请输入6位以上的新密码"},
                {"newpass", "", "请再次输入新密码"},
                {"newpass", "12345", "请输入6位以上的确认密码"},
        };
        for (String[] c : cases) {
            save(c[0], c[1]);
            assertEquals(c[2], Screens.toast());
        }
        // None of the four refused inputs reached the server.
        assertFalse(wasSent(HttpStatic.EDIT_PHONE));

        reply(HttpStatic.EDIT_PHONE, "{\"status\":400,\"msg\":\"两次密码不一致\"}");
        // Two different passwords of valid length pass the local checks, so the mismatch comes
        // from the server's status-400 reply; that reply opens nothing and leaves the login in
        // place.
        save("newpass", "newpas2");
        assertEquals("两次密码不一致", Screens.toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(SharedPreferencesUtil.isLogin(screen));
    }
}
