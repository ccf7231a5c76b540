/*
 * Drives the fee-setting screen. ACCESSTOCOST loads six daily ad fees into six EditTexts. The save
 * button posts all six, together with the manager's user_id, to COSTSETTING. Every field must be
 * filled: an empty one stops the save with a toast naming that field. Only a 200 reply finishes
 * the screen.
 */
package com.pelmevia.seller.activity.manager;

import android.widget.EditText;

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

/** 费用设置, the platform manager's tile "费用设置": daily fees of the ad slots. */
public class CostSetActivityTest extends JobTest {

    @Before
    public void logIn() {
        loginAs(MANAGER);
    }

    @Test
    public void loadedFeesAreSavedUnderTheirOwnKeys() throws Exception {
        // Each key has a distinct value, so a field saved under the wrong key shows up in the
        // assertions. View ids do not match keys one to one; for example,
        // advertising_waist_country shows advertActivity_country, "22".
        reply(HttpStatic.ACCESSTOCOST, "{\"status\":200,\"result\":{\"advertising_local\":\"11\",\"advertisement\":\"12\","
                + "\"advertActivity_local\":\"21\",\"advertActivity_country\":\"22\",\"goods_recommend_local\":\"31\",\"goods_recommend_country\":\"32\"}}");
        reply(HttpStatic.COSTSETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        CostSetActivity screen = open(CostSetActivity.class);
        assertEquals("11", Screens.text(screen, R.id.advertising_banner_local));
        assertEquals("22", Screens.text(screen, R.id.advertising_waist_country));

        ((EditText) screen.findViewById(R.id.good_recommend_country)).setText("35.5");
        screen.findViewById(R.id.activity_cost_set_btn).performClick();
        Screens.settle(screen);
        Map<String, String> fields = sent(HttpStatic.COSTSETTING).fields;
        // "9001" is the user_id the MANAGER login carries, and the other tests in this package
        // expect the same value.
        assertEquals("9001", fields.get("user_id"));
        assertEquals("11", fields.get("advertising_local"));
        assertEquals("12", fields.get("advertisement"));
        assertEquals("21", fields.get("advertActivity_local"));
        assertEquals("22", fields.get("advertActivity_country"));
        assertEquals("31", fields.get("goods_recommend_local"));
        // Only the edited field changes; the other five values go out exactly as loaded.
        assertEquals("35.5", fields.get("goods_recommend_country"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachFeeIsRequiredAndARefusalKeepsTheScreen() throws Exception {
        CostSetActivity screen = open(CostSetActivity.class);
        // Five of the six fields are filled with "5", leaving advertising_waist_local empty. The
        // toast therefore asks for the local-city daily fee of the waist ad, and nothing is sent.
        int[] ids = {R.id.advertising_banner_local, R.id.advertising_banner_country,
                R.id.advertising_waist_country, R.id.good_recommend_local, R.id.good_recommend_country};
        for (int id : ids) {
            ((EditText) screen.findViewById(id)).setText("5");
        }
        screen.findViewById(R.id.activity_cost_set_btn).performClick();
        assertEquals("请输入腰条广告本地城市每日广告费", Screens.toast());
        assertFalse(wasSent(HttpStatic.COSTSETTING));

        ((EditText) screen.findViewById(R.id.advertising_waist_local)).setText("5");
        // With all six fields filled the request goes out. The 400 reply's msg is toasted and the
        // screen is not finished.
        reply(HttpStatic.COSTSETTING, "{\"status\":400,\"msg\":\"费用格式不正确\"}");
        screen.findViewById(R.id.activity_cost_set_btn).performClick();
        Screens.settle(screen);
        assertEquals("费用格式不正确", Screens.toast());
        assertFalse(screen.isFinishing());
    }
}
