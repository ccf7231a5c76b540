package com.pelmevia.seller.acyivity2.identity_registration;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the application forms of this package share: picking an ID photo and choosing an area. */
final class Forms {

    private Forms() {
    }

    /** A small picture file, as the picker would hand back. */
    static File photo(File dir, String name) throws Exception {
        File file = new File(dir, name + ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps a photo slot of {@code screen} and answers the picker with {@code file}. */
    static void pickPhoto(Activity screen, View slot, File file) throws Exception {
        slot.performClick();
        shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.lzy.imagepicker.ui.ImageGridActivity", request.intent.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).receiveResult(request.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps {@code add} of {@code screen}, runs the area selection screen it opens (search for
     * {@code keyword} in the located city, tap the first place) and hands its answer back.
     * Returns the selection screen.
     */
    static Activity chooseArea(Activity screen, final View add, String keyword) throws Exception {
        return chooseAreaBy(screen, new Runnable() {
            @Override
            public void run() {
                add.performClick();
            }
        }, keyword);
    }

    /** The same, with the selection screen opened by {@code tap} (e.g. a tap on a chosen area to edit it). */
    static Activity chooseAreaBy(Activity screen, Runnable tap, String keyword) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        tap.run();
        ShadowActivity.IntentForResult request = shadowOf(screen).peekNextStartedActivityForResult();
        Activity area = Screens.next(screen);
        EditText key = area.findViewById(R.id.agent_area_selection_key_word_edt);
        key.setText(keyword);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickRow((RecyclerView) area.findViewById(R.id.agent_area_selection_rv), 0);
        if (area.isFinishing()) {
            shadowOf(screen).receiveResult(request.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        return area;
    }
}
