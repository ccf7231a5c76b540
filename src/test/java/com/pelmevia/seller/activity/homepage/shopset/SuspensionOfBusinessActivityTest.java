/*
 * Tests for SuspensionOfBusinessActivity, which loads is_holiday_rest and reason from the shop
 * info and saves them to MORE_SETTING through the title action. MORE_SETTING is package-visible
 * because the shipping screen's tests queue the same endpoint.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.widget.CheckBox;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;

import static com.pelmevia.seller.activity.homepage.shopset.ShopSetActivityTest.SHOP_INFO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SuspensionOfBusinessActivityTest extends JobTest {

    static final String MORE_SETTING = "https://www.seller-api.example/index.php/Home/V3Shop/shopMoreSetting";

    /**
     * Starts from a shop that is not paused. Ticking the box sends is_holiday_rest 1 together with
     * the shop_id.
     */
    @Test
    public void ownerPausesTheShopWithAReason() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\",\"is_holiday_rest\":\"0\",\"reason\":\"\"}}}");
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        SuspensionOfBusinessActivity pause = open(SuspensionOfBusinessActivity.class);
        CheckBox paused = pause.findViewById(R.id.activity_suspension_of_business_cb);
        assertFalse(paused.isChecked());
        paused.performClick();
        ((EditText) pause.findViewById(R.id.activity_suspension_of_business_reason_edt)).setText("店内装修 ");
        pause.findViewById(R.id.title_right_text).performClick();
        Screens.settle(pause);
        assertEquals("101", sent(MORE_SETTING).fields.get("shop_id"));
        assertEquals("1", sent(MORE_SETTING).fields.get("is_holiday_rest"));
        assertEquals("店内装修", sent(MORE_SETTING).fields.get("reason"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(pause.isFinishing());
    }

    /**
     * A loaded flag of 1 ticks the box and fills the reason. Unticking sends 0, and a status 400
     * shows its msg and keeps the screen open.
     */
    @Test
    public void showsTheCurrentPauseAndStaysOnRefusal() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\",\"is_holiday_rest\":\"1\",\"reason\":\"春节休息\"}}}");
        reply(MORE_SETTING, "{\"status\":400,\"msg\":\"店铺不存在\"}");
        SuspensionOfBusinessActivity pause = open(SuspensionOfBusinessActivity.class);
        assertTrue(((CheckBox) pause.findViewById(R.id.activity_suspension_of_business_cb)).isChecked());
        assertEquals("春节休息", Screens.text(pause, R.id.activity_suspension_of_business_reason_edt));
        pause.findViewById(R.id.activity_suspension_of_business_cb).performClick();
        pause.findViewById(R.id.title_right_text).performClick();
        Screens.settle(pause);
        assertEquals("0", sent(MORE_SETTING).fields.get("is_holiday_rest"));
        assertEquals("店铺不存在", Screens.toast());
        assertFalse(pause.isFinishing());
    }
}
