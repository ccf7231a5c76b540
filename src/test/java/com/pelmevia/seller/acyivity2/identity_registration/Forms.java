/*
 * Holds the steps the application form tests share: answering the image picker for a photo slot,
 * and running the area selection screen through to its result. Both act through the form
 * activity's own views, so they serve any form that opens these screens the same way. chooseArea
 * only wraps a click on the add view into chooseAreaBy, which does the searching and result
 * handling.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the application forms of this package share: picking an ID photo and choosing an area. */
final class Forms {

    private Forms() {
    }

    /** Taps a photo slot of {@code screen} and answers the picker with {@code file}. */
    static void pickPhoto(Activity screen, View slot, File file) throws Exception {
        slot.performClick();
        Intent request = Screens.answerPictures(screen, file).intent;
        // Fails at once if the slot launched anything other than the grid picker, rather than
        // quietly attaching a picture to the wrong flow.
        assertEquals("com.lzy.imagepicker.ui.ImageGridActivity", request.getComponent().getClassName());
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
        tap.run();
        Activity area = Screens.next(screen);
        EditText key = area.findViewById(R.id.agent_area_selection_key_word_edt);
        key.setText(keyword);
        // Triggers the search as the keyboard's search key would. The idle lets the results reach
        // the list before its first row is clicked.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.clickRow((RecyclerView) area.findViewById(R.id.agent_area_selection_rv), 0);
        // The result is passed back only when the row tap finished the selection screen. Otherwise
        // the area screen is returned still open.
        if (area.isFinishing()) {
            Screens.returnResult(area, screen);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return area;
    }
}
