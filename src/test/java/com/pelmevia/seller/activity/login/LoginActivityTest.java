/*
 * Drives the login screen from the form, or from a stored login, to the screen that fits the
 * returned user. After a successful USER_LOGIN, or on launch with a stored login, the user is
 * routed by identity, count, sub_account and the shop's is_check. For shop owners the
 * USER_GET_INFO reply is what decides the route. Chat credentials (huanxin_username, huanxin_pwd)
 * must work, or the stored login is dropped and no screen starts. Tests inspect the next started
 * intent, the stored UserBean and whether the login screen finishes.
 */
package com.pelmevia.seller.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.homepage.home.IdentitySwitchActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends JobTest {

    /**
     * A shop owner with one shop, no sub-account, an approved shop and chat credentials; it serves
     * as the login result, the user-info result and the stored login.
     */
    private static final String OWNER_WITH_CHAT = "{\"identity\":\"shop\",\"count\":\"1\",\"sub_account\":\"0\",\"shop\":{\"shop_id\":\"101\",\"is_check\":\"2\"},"
            + "\"user\":{\"user_id\":\"1001\",\"phone\":\"13800001234\",\"huanxin_username\":\"seller1001\",\"huanxin_pwd\":\"hx1001\"}}";

    /**
     * Opens a fresh login screen on every call, so repeated calls in one test never reuse an
     * earlier screen's fields or started intents.
     */
    private Activity logIn(String account, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.activity_login_account_edt)).setText(account);
        ((EditText) login.findViewById(R.id.activity_login_password_edt)).setText(password);
        login.findViewById(R.id.activity_login_login_btn).performClick();
        Screens.settle(login);
        return login;
    }

    @Test
    public void shopOwnerLogsInAndChoosesShop() throws Exception {
        reply(HttpStatic.USER_LOGIN, "{\"status\":200,\"result\":" + OWNER_WITH_CHAT + "}");
        reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":" + OWNER_WITH_CHAT + "}");
        Activity login = logIn("13800001234", "secret");
        assertEquals("13800001234", sent(HttpStatic.USER_LOGIN).fields.get("account"));
        assertEquals("secret", sent(HttpStatic.USER_LOGIN).fields.get("password"));
        // identity "2" is posted with every login.
        assertEquals("2", sent(HttpStatic.USER_LOGIN).fields.get("identity"));
        assertEquals(ChooseShopActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginShowsServerMessage() throws Exception {
        reply(HttpStatic.USER_LOGIN, "{\"status\":400,\"msg\":\"密码错误\"}");
        Activity login = logIn("13800001234", "wrong");
        assertEquals("密码错误", Screens.toast());
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void storedLoginSkipsTheForm() throws Exception {
        // With a stored login the screen posts USER_GET_INFO for the stored user_id at once,
        // without waiting for the form.
        loginAs(OWNER_WITH_CHAT);
        reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":" + OWNER_WITH_CHAT + "}");
        LoginActivity login = open(LoginActivity.class);
        assertEquals("1001", sent(HttpStatic.USER_GET_INFO).fields.get("user_id"));
        assertEquals(ChooseShopActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a result object; rest must be comma-terminated members, since the user object is
     * appended right after it.
     */
    private static String user(String rest) {
        return "{" + rest + "\"user\":{\"user_id\":\"1001\",\"phone\":\"13800001234\",\"huanxin_username\":\"seller1001\",\"huanxin_pwd\":\"hx1001\"}}";
    }

    /** Each attempt starts from a fresh launch, without a stored login. */
    private static void loggedOut() {
        // Without clearing, the login stored by the previous case would send the next launch down
        // the stored-login path.
        SharedPreferencesUtil.clear(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns null when nothing was started; each call consumes one started intent.
     */
    private static String next(Activity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void ownerIsSentWhereTheirShopApplicationStands() throws Exception {
        // Rows are count, is_check and the expected next screen. Count "0" with is_check "2" opens
        // the application form. is_check "3" leads to SubmitAginActivity for count "-1" and "1"
        // alike. is_check "1" leads to TypeActivity. Count "3" with is_check "2" leads to
        // ChooseShopActivity.
        String[][] cases = {
                {"0", "2", "com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity"},
                {"-1", "3", SubmitAginActivity.class.getName()},
                {"1", "1", TypeActivity.class.getName()},
                {"1", "3", SubmitAginActivity.class.getName()},
                {"3", "2", ChooseShopActivity.class.getName()},
        };
        // The login reply is the same for every row; only the user-info reply varies.
        reply(HttpStatic.USER_LOGIN, "{\"status\":200,\"result\":" + OWNER_WITH_CHAT + "}");
        for (String[] c : cases) {
            reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":" + user("\"identity\":\"shop\",\"count\":\"" + c[0]
                    + "\",\"shop\":{\"shop_id\":\"101\",\"is_check\":\"" + c[1] + "\"},") + "}");
            loggedOut();
            Activity login = logIn("13800001234", "secret");
            assertEquals("count " + c[0] + ", is_check " + c[1], c[2], next(login));
            // only the approved shop leaves the login screen behind
            assertEquals(c[2].equals(ChooseShopActivity.class.getName()), login.isFinishing());
        }
    }

    @Test
    public void platformIdentityOpensTheMainScreen() throws Exception {
        // A "manager" identity goes straight to MainActivity, and the act value sent by the server
        // is stored as an empty string.
        reply(HttpStatic.USER_LOGIN, "{\"status\":200,\"result\":" + user("\"identity\":\"manager\",\"act\":\"11,12\",") + "}");
        Activity login = logIn("13800001234", "secret");
        assertEquals(MainActivity.class.getName(), next(login));
        UserBean stored = SharedPreferencesUtil.getLoginUserInfoBean(login);
        assertEquals("manager", stored.getIdentity());
        assertEquals("", stored.getAct());
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutAnIdentityTheFlagsDecide() throws Exception {
        // several roles: the person picks one
        reply(HttpStatic.USER_LOGIN, "{\"status\":200,\"result\":{\"identity\":\"\",\"is_manager\":\"1\",\"count\":\"0\",\"sub_account\":\"0\","
                + "\"user\":{\"user_id\":\"1001\",\"is_member\":\"1\",\"huanxin_username\":\"u1\",\"huanxin_pwd\":\"p1\"}}}");
        // is_manager and the user's is_member are both "1", so the picker opens with type "1" and
        // no identity is stored yet.
        Activity login = logIn("13800001234", "secret");
        Intent pick = shadowOf(login).getNextStartedActivity();
        assertEquals(IdentitySwitchActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("1", pick.getStringExtra("type"));
        assertEquals("", SharedPreferencesUtil.getLoginUserInfoBean(login).getIdentity());

        // one role: it becomes the identity
        reply(HttpStatic.USER_LOGIN, "{\"status\":200,\"result\":{\"identity\":\"\",\"count\":\"0\",\"sub_account\":\"1\","
                + "\"user\":{\"user_id\":\"1001\",\"huanxin_username\":\"u1\",\"huanxin_pwd\":\"p1\"}}}");
        loggedOut();
        // sub_account "1" as the only role is stored as the identity "sub_shop".
        login = logIn("13800001234", "secret");
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals("sub_shop", SharedPreferencesUtil.getLoginUserInfoBean(login).getIdentity());

        // none: the main screen opens as a guest
        reply(HttpStatic.USER_LOGIN, "{\"status\":200,\"result\":{\"identity\":\"\",\"count\":\"0\",\"sub_account\":\"0\","
                + "\"user\":{\"user_id\":\"1001\",\"huanxin_username\":\"u1\",\"huanxin_pwd\":\"p1\"}}}");
        loggedOut();
        login = logIn("13800001234", "secret");
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals("", SharedPreferencesUtil.getLoginUserInfoBean(login).getIdentity());
    }

    @Test
    public void chatLoginFailureForgetsTheLogin() throws Exception {
        // An empty huanxin_username makes the chat sign-in fail with the toast below; the stored
        // login is then dropped and no screen starts.
        reply(HttpStatic.USER_LOGIN, "{\"status\":200,\"result\":{\"identity\":\"manager\",\"user\":{\"user_id\":\"1001\",\"huanxin_username\":\"\",\"huanxin_pwd\":\"p1\"}}}");
        Activity login = logIn("13800001234", "secret");
        assertEquals("无效的用户名 code: 101, message:invalid user name", Screens.toast());
        assertFalse(SharedPreferencesUtil.isLogin(login));
        assertEquals(null, next(login));
    }

    @Test
    public void formIsCheckedBeforeSending() throws Exception {
        // An empty password, an empty account and a seven-digit account are each refused on the
        // device, so USER_LOGIN is never posted.
        logIn("13800001234", "");
        assertEquals("请填写密码", Screens.toast());
        logIn("", "secret");
        assertEquals("请填写帐号", Screens.toast());
        logIn("1380000", "secret");
        assertEquals("请填写正确的手机号", Screens.toast());
        assertFalse(wasSent(HttpStatic.USER_LOGIN));
    }

    @Test
    public void linksOpenRegistrationAndPasswordReset() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.activity_login_register_ll).performClick();
        assertEquals(RegisterActivity.class.getName(), next(login));
        login.findViewById(R.id.activity_login_change_password_tv).performClick();
        Intent reset = shadowOf(login).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), reset.getComponent().getClassName());
        // The reset link starts ChangePasswordActivity with no "type" extra, which selects its
        // forgotten-password mode.
        assertEquals(null, reset.getStringExtra("type"));
    }

    @Test
    public void storedLoginWhoseChatLoginFailsShowsTheForm() throws Exception {
        // Both the stored login and the user-info reply lack a chat user name, so the automatic
        // sign-in fails.
        String noChat = OWNER_WITH_CHAT.replace("\"huanxin_username\":\"seller1001\"", "\"huanxin_username\":\"\"");
        loginAs(noChat);
        reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":" + noChat + "}");
        LoginActivity login = open(LoginActivity.class);
        assertEquals("无效的用户名 code: 101, message:invalid user name", Screens.toast());
        // After that failure the form view becomes visible and the image page is hidden.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_page).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.login_image_page).getVisibility());
    }
}
