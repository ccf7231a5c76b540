/*
 * Tests the avatar screen. Tapping its text opens the image picker, and the picked picture is
 * answered back to the screen. The screen then uploads it through USER_EDIT, stores the returned
 * user in the saved login and closes.
 */
package com.pelmevia.seller.activity.user;

import android.content.Intent;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Changing the avatar from the profile: pick a picture, it is uploaded. */
public class LookBigHeadActivityTest extends JobTest {

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.USER_EDIT, "{\"status\":200,\"msg\":\"修改成功\",\"result\":{\"user_id\":\"1001\",\"username\":\"王芳\",\"avatar\":\"https://img.example/a1001.jpg\"}}");
        LookBigHeadActivity screen = open(LookBigHeadActivity.class);
        screen.findViewById(R.id.activity_look_big_head_tv).performClick();
        // answerPictures captures the picker intent and also returns the chosen file to the
        // screen, so the upload has already been made when the assertions below run.
        Intent picker = Screens.answerPictures(screen, picture("head.png")).intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        assertEquals("1001", sent(HttpStatic.USER_EDIT).fields.get("user_id"));
        // The head field refers to the picked local file.
        assertTrue(sent(HttpStatic.USER_EDIT).fields.get("head").startsWith("file:"));
        // The stored avatar is the URL from the reply's result, not the local picture.
        assertEquals("https://img.example/a1001.jpg", SharedPreferencesUtil.getLoginUserInfoBean(screen).getUser().getAvatar());
        assertEquals("修改成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }
}
