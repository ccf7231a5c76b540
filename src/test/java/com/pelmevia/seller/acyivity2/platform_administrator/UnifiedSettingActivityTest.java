/*
 * Tests of the screen where the manager sets every role's commission rate at once. They cover
 * opening it from the manager's main tile, loading current rates and saving one changed rate, and
 * the required-field checks when nothing was loaded. Loaded rates are shown with three decimals.
 * They are submitted as one JSON object in the data field with eleven keys, and untouched fields
 * send their displayed text. A click on submit stops at the first empty field and names it in a
 * toast.
 */
package com.pelmevia.seller.acyivity2.platform_administrator;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 提成统一设置: the platform manager sets every role's commission rate at once. */
public class UnifiedSettingActivityTest extends JobTest {

    /**
     * The eleven rate edit boxes; the last one is saved under share_goods, as the save test shows.
     */
    private static final int[] FIELDS = {R.id.unified_setting_ceo_edt, R.id.unified_setting_director_edt, R.id.unified_setting_region_edt,
            R.id.unified_setting_manager_edt, R.id.unified_setting_partner_edt, R.id.unified_setting_member_edt,
            R.id.unified_setting_sole_agent_edt, R.id.unified_setting_gold_agent_edt, R.id.unified_setting_shop_edt,
            R.id.unified_setting_shop_min_edt, R.id.unified_setting_share_member_edt};

    @Before
    public void platformManager() {
        loginAs(MANAGER);
    }

    @Test
    public void managersTileOpensTheSetting() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The manager's 14th tile is 提成统一设置.
        Screens.clickRow((RecyclerView) main.findViewById(R.id.activity_main_recy_view), 13);
        assertEquals(UnifiedSettingActivity.class.getName(), Screens.nextScreen(main));
    }

    @Test
    public void currentRatesAreShownAndChangedOnesSaved() throws Exception {
        // Eleven loaded rates; only shop_min already has three decimals.
        reply(HttpStatic.GETPERCENTAGE, "{\"status\":200,\"result\":{\"ceo\":\"0.01\",\"director\":\"0.02\",\"region\":\"0.03\",\"manager\":\"0.04\","
                + "\"partner\":\"0.05\",\"member\":\"0.06\",\"sole_agent\":\"0.07\",\"gold_agent\":\"0.08\",\"shop\":\"0.09\",\"shop_min\":\"0.005\","
                + "\"share_goods\":\"0.1\"}}");
        UnifiedSettingActivity setting = open(UnifiedSettingActivity.class);
        // "0.01" is shown as "0.010" and "0.1" as "0.100"; "0.005" is unchanged.
        assertEquals("0.010", Screens.text(setting, R.id.unified_setting_ceo_edt));
        assertEquals("0.005", Screens.text(setting, R.id.unified_setting_shop_min_edt));
        assertEquals("0.100", Screens.text(setting, R.id.unified_setting_share_member_edt));
        ((EditText) setting.findViewById(R.id.unified_setting_ceo_edt)).setText("0.015");
        reply(HttpStatic.SETPERCENTAGE, "{\"status\":200}");
        setting.findViewById(R.id.unified_setting_submit_btn).performClick();
        Screens.settle(setting);
        // The test pins user_id at 9001 for this login.
        assertEquals("9001", sent(HttpStatic.SETPERCENTAGE).fields.get("user_id"));
        JSONObject data = JSON.parseObject(sent(HttpStatic.SETPERCENTAGE).fields.get("data"));
        assertEquals("0.015", data.getString("ceo"));
        // The director rate is sent as the displayed "0.020", not the loaded "0.02", so the
        // payload is built from the field texts.
        assertEquals("0.020", data.getString("director"));
        assertEquals("0.005", data.getString("shop_min"));
        assertEquals("0.100", data.getString("share_goods"));
        // Exactly one key per field.
        assertEquals(11, data.size());
        assertEquals("设置成功", Screens.toast());
        // A successful save closes the screen.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void everyRateIsRequiredWhenNoneCouldBeLoaded() throws Exception {
        // No rates reply is registered here, so every field starts empty.
        UnifiedSettingActivity setting = open(UnifiedSettingActivity.class);
        setting.findViewById(R.id.unified_setting_submit_btn).performClick();
        // The first empty field reported is the CEO rate.
        assertEquals("请填写执行副总裁提成比例", Screens.toast());
        // Fills all fields but the last, so the last one must still be reported as required.
        for (int i = 0; i < FIELDS.length - 1; i++) {
            ((EditText) setting.findViewById(FIELDS[i])).setText("0.01");
        }
        setting.findViewById(R.id.unified_setting_submit_btn).performClick();
        assertEquals("请填写分享赚钱比例", Screens.toast());
        // Nothing is sent while any rate is missing.
        assertFalse(wasSent(HttpStatic.SETPERCENTAGE));
    }
}
