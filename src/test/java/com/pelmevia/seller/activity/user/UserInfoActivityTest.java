/*
 * Tests the profile screen of the logged-in user. The tap helper clicks a view, settles and
 * returns the next activity the profile started, so each tap checks where one row leads. Other
 * tests cover which identities see the deactivate row and sign-out clearing the saved login. They
 * also cover deactivation through a confirm dialog, whose OK button sends CANCELACCOUNT and signs
 * out only on status 200.
 */
package com.pelmevia.seller.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.login.ChangePasswordActivity;
import com.pelmevia.seller.activity.login.LoginActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, opened from the user name on the main screen. */
public class UserInfoActivityTest extends JobTest {

    /**
     * Set by each test before tap is used.
     */
    private UserInfoActivity profile;

    private Intent tap(int id) throws Exception {
        profile.findViewById(id).performClick();
        Screens.settle(profile);
        // Robolectric's getNextStartedActivity removes the intent it returns, so successive taps
        // each see only their own intent, or null if nothing was started.
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void profileShowsTheUserAndLeadsToItsEditors() throws Exception {
        loginAs(OWNER);
        profile = open(UserInfoActivity.class);
        assertEquals("王芳", Screens.text(profile, R.id.activity_user_info_nickname_tv));
        assertEquals("13800001234", Screens.text(profile, R.id.activity_user_info_account_tv));
        Intent password = tap(R.id.activity_user_info_midify_password_address_rl);
        assertEquals(ChangePasswordActivity.class.getName(), password.getComponent().getClassName());
        // The password screen is started with type "modify" when it is opened from the profile.
        assertEquals("modify", password.getStringExtra("type"));
        assertEquals(ModifyNickNameActivity.class.getName(), tap(R.id.activity_user_info_nickname_rl).getComponent().getClassName());
        assertEquals(ModifyAccountActivity.class.getName(), tap(R.id.activity_user_info_account_rl).getComponent().getClassName());
        assertEquals(LookBigHeadActivity.class.getName(), tap(R.id.activity_user_data_head_img_rl).getComponent().getClassName());
    }

    @Test
    public void onlyShopPeopleAndGuestsMayDeactivate() throws Exception {
        loginAs(OWNER);
        assertEquals(View.VISIBLE, open(UserInfoActivity.class).findViewById(R.id.activity_user_info_logout_account).getVisibility());
        // An empty identity also shows the deactivate row, as the shop owner does; of the three,
        // only the "manager" identity hides it.
        loginAs("", "1001");
        assertEquals(View.VISIBLE, open(UserInfoActivity.class).findViewById(R.id.activity_user_info_logout_account).getVisibility());
        loginAs("manager", "1001");
        assertEquals(View.GONE, open(UserInfoActivity.class).findViewById(R.id.activity_user_info_logout_account).getVisibility());
    }

    @Test
    public void signingOutForgetsTheLogin() throws Exception {
        loginAs(OWNER);
        profile = open(UserInfoActivity.class);
        Intent login = tap(R.id.activity_user_data_exit_btn);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK empties the back stack, so going back from the login screen cannot return to
        // the profile.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(SharedPreferencesUtil.isLogin(profile));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void deactivatingTheAccountAfterConfirming() throws Exception {
        loginAs(OWNER);
        profile = open(UserInfoActivity.class);
        // The deactivate row only opens a confirm dialog; nothing is sent until the dialog's OK
        // button is pressed.
        tap(R.id.activity_user_info_logout_account);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());

        reply(HttpStatic.CANCELACCOUNT, "{\"status\":400,\"msg\":\"有未完成的订单\"}");
        confirm.findViewById(R.id.dialog_confirm_receipt_ok_btn).performClick();
        Screens.settle(profile);
        // The account goes as merchant_id, taken from the OWNER login's user id 1001.
        assertEquals("1001", sent(HttpStatic.CANCELACCOUNT).fields.get("merchant_id"));
        assertEquals("有未完成的订单", Screens.toast());
        // On refusal the dialog stays open and the login is kept, so the same dialog can be
        // confirmed again, as the second half does.
        assertTrue(confirm.isShowing());
        assertTrue(SharedPreferencesUtil.isLogin(profile));

        reply(HttpStatic.CANCELACCOUNT, "{\"status\":200,\"msg\":\"成功\"}");
        confirm.findViewById(R.id.dialog_confirm_receipt_ok_btn).performClick();
        Screens.settle(profile);
        // The success toast is the screen's own text, not the reply's msg "成功".
        assertEquals("注销成功", Screens.toast());
        assertFalse(confirm.isShowing());
        assertFalse(SharedPreferencesUtil.isLogin(profile));
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
