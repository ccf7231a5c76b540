package com.pelmevia.seller.acyivity2.team_member;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Turns the wheels of the picker dialog on screen and taps 确定, as a person would. */
public final class Pickers {

    private Pickers() {
    }

    /** Sets the wheels of the showing picker to {@code items}, in order, and confirms. */
    public static void choose(int... items) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no picker shown", dialog);
        assertTrue("picker not showing", dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        List<WheelView> wheels = new ArrayList<>();
        collect(root, wheels);
        for (int i = 0; i < items.length; i++) {
            wheels.get(i).setCurrentItem(items[i]);
        }
        confirm(root);
    }

    /** Picks {@code year-month-day} in the showing time picker and confirms. */
    public static void chooseDate(int year, int month, int day) {
        choose(year - 1990, month - 1, day - 1);
    }

    /** Picks the day {@code days} from today in the showing time picker and confirms. */
    public static void chooseDaysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        chooseDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    private static void collect(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            if (view.getVisibility() == View.VISIBLE) {
                wheels.add((WheelView) view);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    private static boolean confirm(View view) {
        if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (confirm(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
