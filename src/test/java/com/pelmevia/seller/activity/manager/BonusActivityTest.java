/*
 * Tests for the dividend screen, which posts day and bonus_proportion to MANAGER_BONUS both to
 * load stats and to save the ratio. An empty bonus_proportion is a load; OK sends the typed ratio
 * and finishes. The picked day is stored where LoginUserInfoUtil.getBonus reads it and is used as
 * the day on the next open. The ratio field rejects a value outside 0-100 as it is typed and
 * clears itself.
 */
package com.pelmevia.seller.activity.manager;

import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.LoginUserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 分红管理, the platform manager's tile "分红管理". */
public class BonusActivityTest extends JobTest {

    /**
     * Stats reply: today and integral are shown with 元 and 分 appended, and proportion fills the
     * ratio field.
     */
    private static final String STATS = "{\"status\":200,\"result\":{\"today\":\"12.5\",\"day_today\":\"3\",\"revenue\":\"800\","
            + "\"proportion\":\"10\",\"proportion_price\":\"80\",\"integral\":\"500\",\"average_integral\":\"2.5\"}}";

    /**
     * The same stats reply answers every MANAGER_BONUS post, whether load or save.
     */
    @Before
    public void logIn() throws Exception {
        loginAs(MANAGER);
        reply(HttpStatic.MANAGER_BONUS, STATS);
    }

    @Test
    public void showsMonthAndSetsRatio() throws Exception {
        BonusActivity screen = open(BonusActivity.class);
        // With no day stored yet, the first request uses 8.
        assertEquals("8", sent(HttpStatic.MANAGER_BONUS).fields.get("day"));
        assertEquals("", sent(HttpStatic.MANAGER_BONUS).fields.get("bonus_proportion"));
        assertEquals("12.5元", Screens.text(screen, R.id.activity_bonus_today_tv));
        assertEquals("500分", Screens.text(screen, R.id.activity_bonus_integral_tv));
        assertEquals("10", Screens.text(screen, R.id.activity_bonus_proportion_edt));

        ((EditText) screen.findViewById(R.id.activity_bonus_proportion_edt)).setText("20");
        screen.findViewById(R.id.activity_bonus_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("20", sent(HttpStatic.MANAGER_BONUS).fields.get("bonus_proportion"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickedDayIsQueriedAndKept() throws Exception {
        BonusActivity screen = open(BonusActivity.class);
        screen.findViewById(R.id.activity_bonus_day_sp).performClick();
        // Picking item 2 gives day 10, which is queried, shown on the picker and stored.
        Screens.pick(2);
        Screens.settle(screen);
        assertEquals("10", sent(HttpStatic.MANAGER_BONUS).fields.get("day"));
        assertEquals("10", Screens.text(screen, R.id.activity_bonus_day_sp));
        assertEquals("10", LoginUserInfoUtil.getBonus(RuntimeEnvironment.getApplication()));

        // A fresh screen reads the stored day, so its first request already uses 10.
        BonusActivity again = open(BonusActivity.class);
        assertEquals("10", sent(HttpStatic.MANAGER_BONUS).fields.get("day"));
        assertEquals("10", Screens.text(again, R.id.activity_bonus_day_sp));
    }

    @Test
    public void ratioMustBeAWholeNumberUpTo100() throws Exception {
        BonusActivity screen = open(BonusActivity.class);
        EditText ratio = (EditText) screen.findViewById(R.id.activity_bonus_proportion_edt);
        // 101 is rejected while typing: a toast and an emptied field.
        ratio.setText("101");
        assertEquals("请输入0-100的整数", Screens.toast());
        assertEquals("", ratio.getText().toString());

        // The emptied field then blocks OK; the last sent bonus_proportion is still the empty one
        // from loading.
        screen.findViewById(R.id.activity_bonus_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("请输入分红比例", Screens.toast());
        assertEquals("", sent(HttpStatic.MANAGER_BONUS).fields.get("bonus_proportion"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void refusedOkLeavesTheScreenOpenForADayPick() throws Exception {
        // Clearing the ratio makes OK refuse, and the day picker must still work afterwards with
        // the screen left open.
        BonusActivity screen = open(BonusActivity.class);
        ((EditText) screen.findViewById(R.id.activity_bonus_proportion_edt)).setText("");
        screen.findViewById(R.id.activity_bonus_ok_btn).performClick();
        assertEquals("请输入分红比例", Screens.toast());

        screen.findViewById(R.id.activity_bonus_day_sp).performClick();
        Screens.pick(2);
        Screens.settle(screen);
        assertEquals("10", sent(HttpStatic.MANAGER_BONUS).fields.get("day"));
        assertFalse(screen.isFinishing());
    }
}
