package com.pelmevia.seller.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the avatar from the profile: pick a picture, it is uploaded. */
public class LookBigHeadActivityTest extends JobTest {

    private static final String OWNER = "{\"identity\":\"shop\",\"shop_id\":\"101\",\"user\":{\"user_id\":\"1001\",\"username\":\"王芳\",\"avatar\":\"\"}}";

    @Test
    public void pickedPictureBecomesTheAvatar() throws Exception {
        loginAs(OWNER);
        reply(HttpStatic.USER_EDIT, "{\"status\":200,\"msg\":\"修改成功\",\"result\":{\"user_id\":\"1001\",\"username\":\"王芳\",\"avatar\":\"https://img.example/a1001.jpg\"}}");
        LookBigHeadActivity screen = open(LookBigHeadActivity.class);
        screen.findViewById(R.id.activity_look_big_head_tv).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        File picture = folder.newFile("head.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        Screens.settle(screen);

        assertEquals("1001", sent(HttpStatic.USER_EDIT).fields.get("user_id"));
        assertTrue(sent(HttpStatic.USER_EDIT).fields.get("head").startsWith("file:"));
        assertEquals("https://img.example/a1001.jpg", SharedPreferencesUtil.getLoginUserInfoBean(screen).getUser().getAvatar());
        assertEquals("修改成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }
}
