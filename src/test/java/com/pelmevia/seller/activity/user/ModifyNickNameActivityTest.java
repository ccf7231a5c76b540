/*
 * Tests nickname editing. The save helper opens a fresh screen, types the nickname, taps save,
 * settles and returns the screen so the caller can check whether it finished. A status-200
 * USER_EDIT reply replaces the saved user but keeps the login's identity. An empty nickname is
 * refused locally, and a refused reply leaves both the stored name and the screen as they were.
 */
package com.pelmevia.seller.activity.user;

import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Changing the nickname from the profile. */
public class ModifyNickNameActivityTest extends JobTest {

    /**
     * Opens a new screen on every call, so one test can save twice, each time on its own screen.
     */
    private ModifyNickNameActivity save(String nick) throws Exception {
        ModifyNickNameActivity screen = open(ModifyNickNameActivity.class);
        ((EditText) screen.findViewById(R.id.activity_modify_nick_name_edt)).setText(nick);
        screen.findViewById(R.id.activity_modify_nick_name).performClick();
        Screens.settle(screen);
        return screen;
    }

    @Test
    public void nicknameIsChangedAndKept() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.USER_EDIT, "{\"status\":200,\"msg\":\"修改成功\",\"result\":{\"user_id\":\"1001\",\"username\":\"芳芳\",\"phone\":\"13800001234\"}}");
        ModifyNickNameActivity screen = save("芳芳");
        assertEquals("1001", sent(HttpStatic.USER_EDIT).fields.get("user_id"));
        assertEquals("芳芳", sent(HttpStatic.USER_EDIT).fields.get("nick"));
        assertEquals("芳芳", SharedPreferencesUtil.getLoginUserInfoBean(screen).getUser().getUsername());
        // The reply's result has no identity field, yet the stored identity stays "shop": only the
        // user part of the saved login is replaced.
        assertEquals("shop", SharedPreferencesUtil.getLoginUserInfoBean(screen).getIdentity());
        assertEquals("修改成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyOrRefusedNicknameStays() throws Exception {
        loginAs(OWNER);
        save("");
        assertEquals("请输入您的昵称", Screens.toast());
        assertFalse(wasSent(HttpStatic.USER_EDIT));

        reply(HttpStatic.USER_EDIT, "{\"status\":400,\"msg\":\"昵称含有敏感词\"}");
        ModifyNickNameActivity screen = save("管理员");
        assertEquals("昵称含有敏感词", Screens.toast());
        assertFalse(screen.isFinishing());
        // "王芳" is the OWNER login's name, left unchanged by the refused request.
        assertEquals("王芳", SharedPreferencesUtil.getLoginUserInfoBean(screen).getUser().getUsername());
    }
}
