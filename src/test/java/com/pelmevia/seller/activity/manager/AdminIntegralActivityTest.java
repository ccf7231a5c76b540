/*
 * Checks the manager's points-rules screen, which loads and saves through the same
 * MANAGER_INTEGRAL address. The load fills two editable fields from result. The OK button posts
 * user_id plus both fields' current text. Status 200 closes the screen and any other status keeps
 * it.
 */
package com.pelmevia.seller.activity.manager;

import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 积分管理, the platform manager's tile "积分管理" on the main screen. */
public class AdminIntegralActivityTest extends JobTest {

    @Before
    public void logIn() {
        loginAs(MANAGER);
    }

    @Test
    public void showsRulesAndSavesEditedOnes() throws Exception {
        // One reply serves both the load and the save, so the result fields prefill the form and
        // the 200 status later lets the save finish the screen.
        reply(HttpStatic.MANAGER_INTEGRAL, "{\"status\":200,\"result\":{\"share_integral_validity\":\"30\",\"first_floor\":\"0.1\"}}");
        AdminIntegralActivity screen = open(AdminIntegralActivity.class);
        assertEquals("30", Screens.text(screen, R.id.activity_admin_integral_share_integral_validity_tv));
        assertEquals("0.1", Screens.text(screen, R.id.activity_admin_integral_first_floor_tv));

        ((EditText) screen.findViewById(R.id.activity_admin_integral_share_integral_validity_tv)).setText("60");
        screen.findViewById(R.id.activity_admin_integral_ok_btn).performClick();
        Screens.settle(screen);
        assertEquals("9001", sent(HttpStatic.MANAGER_INTEGRAL).fields.get("user_id"));
        assertEquals("60", sent(HttpStatic.MANAGER_INTEGRAL).fields.get("share_integral_validity"));
        assertEquals("0.1", sent(HttpStatic.MANAGER_INTEGRAL).fields.get("first_floor"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedSaveKeepsTheScreen() throws Exception {
        // Here the 400 reply also answers the initial load, which has no result, so the
        // first-floor field starts empty and both values are typed by hand.
        reply(HttpStatic.MANAGER_INTEGRAL, "{\"status\":400,\"msg\":\"失败\"}");
        AdminIntegralActivity screen = open(AdminIntegralActivity.class);
        assertEquals("", Screens.text(screen, R.id.activity_admin_integral_first_floor_tv));
        ((EditText) screen.findViewById(R.id.activity_admin_integral_share_integral_validity_tv)).setText("15");
        ((EditText) screen.findViewById(R.id.activity_admin_integral_first_floor_tv)).setText("0.2");
        screen.findViewById(R.id.activity_admin_integral_ok_btn).performClick();
        Screens.settle(screen);
        // The typed value is sent even though the save fails, and the screen stays open for
        // another try.
        assertEquals("0.2", sent(HttpStatic.MANAGER_INTEGRAL).fields.get("first_floor"));
        assertFalse(screen.isFinishing());
    }
}
