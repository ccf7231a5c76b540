package com.pelmevia.seller.activity.login;

import android.app.Activity;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends JobTest {

    private static final String OWNER = "{\"identity\":\"shop\",\"count\":\"1\",\"sub_account\":\"0\",\"shop\":{\"shop_id\":\"101\",\"is_check\":\"2\"},"
            + "\"user\":{\"user_id\":\"1001\",\"phone\":\"13800001234\",\"huanxin_username\":\"seller1001\",\"huanxin_pwd\":\"hx1001\"}}";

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
        reply(HttpStatic.USER_LOGIN, "{\"status\":200,\"result\":" + OWNER + "}");
        reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":" + OWNER + "}");
        Activity login = logIn("13800001234", "secret");
        assertEquals("13800001234", sent(HttpStatic.USER_LOGIN).fields.get("account"));
        assertEquals("secret", sent(HttpStatic.USER_LOGIN).fields.get("password"));
        assertEquals("2", sent(HttpStatic.USER_LOGIN).fields.get("identity"));
        assertEquals(ChooseShopActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortAccountIsRefusedBeforeSending() throws Exception {
        logIn("1380000", "secret");
        assertEquals("请填写正确的手机号", Screens.toast());
        assertFalse(wasSent(HttpStatic.USER_LOGIN));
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
        loginAs(OWNER);
        reply(HttpStatic.USER_GET_INFO, "{\"status\":200,\"result\":" + OWNER + "}");
        LoginActivity login = open(LoginActivity.class);
        assertEquals("1001", sent(HttpStatic.USER_GET_INFO).fields.get("user_id"));
        assertEquals(ChooseShopActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
