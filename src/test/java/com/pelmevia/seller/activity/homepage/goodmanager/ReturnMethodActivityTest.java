/*
 * Checks the return-method picker, which receives the currently chosen method and toggles list
 * items by tapping them. OK returns the chosen names as a JSON array plus display text, and an
 * empty choice is refused.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReturnMethodActivityTest extends JobTest {

    private ReturnMethodActivity openWith(String methods) throws Exception {
        loginAs(OWNER);
        // The current method arrives as plain text and decides which items start checked.
        return open(ReturnMethodActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReturnMethodActivity.class).putExtra("return_method", methods));
    }

    private static void tap(ListView list, int position) {
        // The clicked row view is passed so the click handler can toggle that row's checkbox.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void choosesReturnMethods() throws Exception {
        ReturnMethodActivity a = openWith("快递到卖家");
        ListView list = a.findViewById(R.id.activity_return_method_lv);
        // The first row matches the passed-in method, so it starts checked.
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.item_return_method_check)).isChecked());
        tap(list, 0);
        // Unchecking row 0 and checking row 2 leaves only row 2 chosen.
        tap(list, 2);
        a.findViewById(R.id.activity_return_method_ok_btn).performClick();
        assertTrue(a.isFinishing());
        // The screen finishes with this result code set.
        assertEquals(327, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("[\"买家送货到店\"]", result.getStringExtra("return_method"));
        // The "show" extra carries the chosen names as plain text for display.
        assertEquals("买家送货到店", result.getStringExtra("show"));
    }

    @Test
    public void oneMethodAtLeast() throws Exception {
        ReturnMethodActivity a = openWith("快递到卖家");
        tap((ListView) a.findViewById(R.id.activity_return_method_lv), 0);
        a.findViewById(R.id.activity_return_method_ok_btn).performClick();
        // Unchecking the only chosen method and pressing OK is refused, and the screen stays open.
        assertEquals("请至少选择一项退货方式", Screens.toast());
        assertFalse(a.isFinishing());
    }
}
