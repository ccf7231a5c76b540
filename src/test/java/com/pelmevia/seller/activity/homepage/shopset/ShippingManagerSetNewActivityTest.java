/*
 * Tests for the delivery settings screen as a business manager sees it. Each test logs in with the
 * is_manager identity, answers the shop-info request with info(...) and opens
 * ShippingManagerSetNewActivity. The is_platform_delivery value in that reply decides whether the
 * manager can edit. With 1, the screen loads the saved ways and posts them back through
 * shopMoreSetting; with 0, it shows them read-only. The save tests check the posted fields, the
 * distribution JSON, client-side checks that stop a request, and a refusal path that keeps the
 * screen open.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.commons.HttpStatic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static com.pelmevia.seller.activity.homepage.shopset.ShippingSetNewActivityTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShippingManagerSetNewActivityTest extends JobTest {

    /**
     * The owner login with its identity changed from shop to is_manager. Every other field stays
     * as it was, such as shop 101 and user 1001.
     */
    private static final String BUSINESS_MANAGER = OWNER.replace("\"identity\":\"shop\"", "\"identity\":\"is_manager\"");
    private static final String INFO = HttpStatic.GEN + "V3Shop/getShopInfo";
    private static final String SAVE = HttpStatic.GEN + "V3Shop/shopMoreSetting";

    /**
     * Shop-info reply whose is_platform_delivery is the argument. It has quick delivery on at a
     * 40/60 seller/platform split, one distribution way of type 2, one special area and one
     * change-log entry.
     */
    private static String info(String platform) {
        return "{\"status\":200,\"result\":{\"shop_ext\":{\"is_platform_delivery\":\"" + platform + "\",\"quick_delivery\":\"1\","
                + "\"quick_seller_percent\":\"40\",\"quick_platform_percent\":\"60\",\"city_name\":\"北京市\","
                + "\"distribution\":[{\"type\":\"2\",\"sub_type\":\"0\",\"value\":\"现场体验\"}],"
                + "\"special_distribution\":[{\"special_distribution\":\"三环以内\"}],"
                + "\"deliver_logs\":[{\"update_time\":\"2024-05-01 10:00\",\"name\":\"赵六\",\"phone\":\"13800003333\"}]}}}";
    }

    @Test
    public void managerSavesThePlatformDelivery() throws Exception {
        loginAs(BUSINESS_MANAGER);
        reply(INFO, info("1"));
        reply(SAVE, "{\"status\":200,\"msg\":\"ok\"}");
        ShippingManagerSetNewActivity set = open(ShippingManagerSetNewActivity.class);
        assertEquals("101", sent(INFO).fields.get("shop_id"));
        assertEquals("1", sent(INFO).fields.get("type"));
        // Loading with platform 1 ticks the platform-delivery box. quick_delivery 1 ticks cb3 and
        // fills both percentages.
        assertTrue(((CheckBox) set.findViewById(R.id.checkbox_deliver_including)).isChecked());
        assertTrue(((CheckBox) set.findViewById(R.id.activity_delivery_cb3)).isChecked());
        assertEquals("40", Screens.text(set, R.id.et_seller_cost));
        assertEquals("60", Screens.text(set, R.id.et_platform_cost));
        assertEquals("三环以内", Screens.text(set, R.id.activity_shipping_set_new_shipping_special_edt));
        // Each log row joins update_time, name and phone into one line.
        assertEquals("修改时间：2024-05-01 10:00，修改人：赵六，账号：13800003333",
                Screens.text(Screens.row((RecyclerView) set.findViewById(R.id.delivery_log_rv), 0), R.id.tv_delivery_log));

        // Ticking cb1 adds pickup as a type 1 entry, so the saved distribution holds it beside the
        // loaded type 2 entry.
        set.findViewById(R.id.activity_delivery_cb1).performClick();
        set.findViewById(R.id.title_right_text).performClick();
        Screens.settle(set);
        assertEquals("101", sent(SAVE).fields.get("shop_id"));
        assertEquals("1", sent(SAVE).fields.get("is_platform_delivery"));
        // Besides the shop id, the save posts type 1 and user id 1001.
        assertEquals("1", sent(SAVE).fields.get("type"));
        assertEquals("1001", sent(SAVE).fields.get("user_id"));
        assertEquals("1", sent(SAVE).fields.get("quick_delivery"));
        assertEquals("40", sent(SAVE).fields.get("quick_seller_percent"));
        assertEquals("60", sent(SAVE).fields.get("quick_platform_percent"));
        JSONArray distribution = new JSONArray(sent(SAVE).fields.get("distribution"));
        assertEquals(2, distribution.length());
        assertEquals("2", entry(distribution, "现场体验").getString("type"));
        assertEquals("1", entry(distribution, "到店自取").getString("type"));
        assertEquals("三环以内", new JSONArray(sent(SAVE).fields.get("special_distribution")).getJSONObject(0).getString("special_distribution"));
        // The success toast reads 设置成功 although the reply's msg is ok, so the screen supplies that
        // text. The screen then finishes.
        assertEquals("设置成功", Screens.toast());
        assertTrue(set.isFinishing());
    }

    @Test
    public void savedPickupAloneReloadsAsPickupAlone() throws Exception {
        loginAs(BUSINESS_MANAGER);
        // With only pickup saved, reloading ticks cb1 and leaves cb2 unticked.
        reply(INFO, info("1").replace("\"type\":\"2\",\"sub_type\":\"0\",\"value\":\"现场体验\"", "\"type\":\"1\",\"sub_type\":\"0\",\"value\":\"到店自取\""));
        ShippingManagerSetNewActivity set = open(ShippingManagerSetNewActivity.class);
        assertTrue(((CheckBox) set.findViewById(R.id.activity_delivery_cb1)).isChecked());
        assertFalse(((CheckBox) set.findViewById(R.id.activity_delivery_cb2)).isChecked());
    }

    @Test
    public void distanceStepFeeLoadsAndSavesUnchanged() throws Exception {
        loginAs(BUSINESS_MANAGER);
        // Replaces the type 2 entry with a type 5, sub_type 12 step fee: 5 within 3 km, 4 more per
        // extra 2 km, no delivery past 10 km, 30 minutes.
        reply(INFO, info("1").replace("{\"type\":\"2\",\"sub_type\":\"0\",\"value\":\"现场体验\"}", "{\"type\":\"5\",\"sub_type\":\"12\","
                + "\"distance\":\"3\",\"base_price\":\"5\",\"step_distance\":\"2\",\"step_price\":\"4\",\"max_distance\":\"10\",\"time\":\"30\"}"));
        reply(SAVE, "{\"status\":200,\"msg\":\"ok\"}");
        ShippingManagerSetNewActivity set = open(ShippingManagerSetNewActivity.class);
        // The step-fee row is child 3 of the fee list. No-break spaces in its text are turned into
        // plain spaces before matching.
        View fee = ((LinearLayout) set.findViewById(R.id.activity_shipping_set_new_shipping_list)).getChildAt(3);
        assertTrue(Screens.text(fee, R.id.item_shipping_set_new_text).replace('\u00a0', ' ').contains("每超 2 km 4 元"));
        set.findViewById(R.id.title_right_text).performClick();
        Screens.settle(set);
        // Saved without edits, the entry is found by its rebuilt value text and keeps
        // step_distance 2 and step_price 4.
        JSONObject step = entry(new JSONArray(sent(SAVE).fields.get("distribution")), "3km内运费5元，每超过2km4元，超过10km不配送，30分钟送到");
        assertEquals("2", step.getString("step_distance"));
        assertEquals("4", step.getString("step_price"));
    }

    @Test
    public void shopsOwnDeliveryIsOnlyShown() throws Exception {
        loginAs(BUSINESS_MANAGER);
        // With is_platform_delivery 0, the manager sees the shop's own delivery read-only: no save
        // button, disabled boxes and fee rows, and no delete icons.
        reply(INFO, info("0"));
        ShippingManagerSetNewActivity set = open(ShippingManagerSetNewActivity.class);
        assertEquals(View.GONE, set.findViewById(R.id.title_right_text).getVisibility());
        assertFalse(set.findViewById(R.id.activity_delivery_cb1).isEnabled());
        assertFalse(set.findViewById(R.id.activity_shipping_set_new_shansong).isEnabled());
        View fee = ((LinearLayout) set.findViewById(R.id.activity_shipping_set_new_shipping_list)).getChildAt(0);
        assertFalse(fee.findViewById(R.id.item_shipping_set_new_text).isEnabled());
        assertEquals(View.GONE, fee.findViewById(R.id.item_shipping_set_new_delete).getVisibility());
    }

    @Test
    public void refusedSaveShowsTheReason() throws Exception {
        loginAs(BUSINESS_MANAGER);
        reply(INFO, info("1"));
        reply(SAVE, "{\"status\":400,\"msg\":\"无权修改\"}");
        ShippingManagerSetNewActivity set = open(ShippingManagerSetNewActivity.class);
        // Two taps on the quick-delivery box turn it off and on again, ending ticked as it loaded.
        set.findViewById(R.id.activity_shipping_set_new_shansong).performClick();
        set.findViewById(R.id.activity_shipping_set_new_shansong).performClick();
        ((android.widget.EditText) set.findViewById(R.id.et_seller_cost)).setText("");
        set.findViewById(R.id.title_right_text).performClick();
        Screens.settle(set);
        assertEquals("闪送商家承担运费比例不能为空", Screens.toast());
        assertFalse(wasSent(SAVE));
        ((android.widget.EditText) set.findViewById(R.id.et_seller_cost)).setText("150");
        assertEquals("0.0", Screens.text(set, R.id.et_platform_cost));
        set.findViewById(R.id.title_right_text).performClick();
        Screens.settle(set);
        assertEquals("无权修改", Screens.toast());
        assertFalse(set.isFinishing());
    }

    @Test
    public void saveAfterARefusalSendsEachEntryOnce() throws Exception {
        loginAs(BUSINESS_MANAGER);
        reply(INFO, info("1"));
        reply(SAVE, "{\"status\":400,\"msg\":\"无权修改\"}");
        ShippingManagerSetNewActivity set = open(ShippingManagerSetNewActivity.class);
        set.findViewById(R.id.title_right_text).performClick();
        Screens.settle(set);
        assertEquals("无权修改", Screens.toast());
        set.findViewById(R.id.title_right_text).performClick();
        Screens.settle(set);
        assertEquals(1, new JSONArray(sent(SAVE).fields.get("special_distribution")).length());
        assertEquals(1, new JSONArray(sent(SAVE).fields.get("express_list")).length());
    }
}
