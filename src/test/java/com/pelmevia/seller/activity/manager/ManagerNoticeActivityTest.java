/*
 * Tests the reminder-switch screen. REMINDINGSWITCH loads values where "1" means on and "2" means
 * off, and each CheckBox row in the RecyclerView shows one of them. The title's right text saves
 * every switch to REMINDERSETTINGS along with the manager's user_id. A 200 reply finishes the
 * screen; any other status toasts the msg and keeps the screen open.
 */
package com.pelmevia.seller.activity.manager;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 铃声提醒设置, the platform manager's tile "提醒设置". */
public class ManagerNoticeActivityTest extends JobTest {

    @Before
    public void logIn() {
        loginAs(MANAGER);
    }

    @Test
    public void showsSwitchesAndSavesThem() throws Exception {
        // Only four keys come back, and changing is absent from the loaded result.
        reply(HttpStatic.REMINDINGSWITCH, "{\"status\":200,\"result\":{\"order_remind\":\"1\",\"out_remind\":\"2\",\"business\":\"1\",\"active_ad\":\"2\"}}");
        reply(HttpStatic.REMINDERSETTINGS, "{\"status\":200,\"msg\":\"设置成功\"}");
        ManagerNoticeActivity screen = open(ManagerNoticeActivity.class);
        assertEquals("9001", sent(HttpStatic.REMINDINGSWITCH).fields.get("user_id"));
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_notice_set_recycle);
        // Row 0 reflects order_remind "1", row 1 out_remind "2", and row 6 business "1".
        assertTrue(box(rows, 0).isChecked());
        assertFalse(box(rows, 1).isChecked());
        assertTrue(box(rows, 6).isChecked());

        // Clicking row 0 turns order_remind from "1" to "2", and clicking row 9 turns active_ad
        // from "2" to "1". The other values go out as loaded.
        box(rows, 0).performClick();
        box(rows, 9).performClick();
        screen.findViewById(R.id.title_right_text).performClick();
        Screens.settle(screen);
        Map<String, String> fields = sent(HttpStatic.REMINDERSETTINGS).fields;
        assertEquals("9001", fields.get("user_id"));
        assertEquals("2", fields.get("order_remind"));
        assertEquals("2", fields.get("out_remind"));
        assertEquals("1", fields.get("business"));
        // changing was never loaded, and it is sent as "2", the off value.
        assertEquals("2", fields.get("changing"));
        assertEquals("1", fields.get("active_ad"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedSaveKeepsTheScreen() throws Exception {
        reply(HttpStatic.REMINDERSETTINGS, "{\"status\":400,\"msg\":\"保存失败\"}");
        ManagerNoticeActivity screen = open(ManagerNoticeActivity.class);
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.activity_notice_set_recycle);
        // No REMINDINGSWITCH reply is stubbed in this test, and row 0 starts unchecked, so saving
        // sends order_remind "2".
        assertFalse(box(rows, 0).isChecked());
        screen.findViewById(R.id.title_right_text).performClick();
        Screens.settle(screen);
        assertEquals("2", sent(HttpStatic.REMINDERSETTINGS).fields.get("order_remind"));
        assertEquals("保存失败", Screens.toast());
        assertFalse(screen.isFinishing());
    }

    /**
     * Returns the CheckBox inside the row view that Screens.row gives for that position.
     */
    private static CheckBox box(RecyclerView list, int position) {
        return (CheckBox) Screens.row(list, position).findViewById(R.id.item_notice_set_cb);
    }
}
