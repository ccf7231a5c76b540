/*
 * Tests for the shop owner's delivery settings screen. Each test logs in as the owner, answers the
 * shop-info request and opens ShippingSetNewActivity. It then edits checkboxes, fee rows, the city
 * or the quick-delivery split, and saves through the more-setting request. Fee rows live in two
 * LinearLayouts: the main list, and a second list shown by the more button. fee() opens a row's
 * dialog, types values and confirms, while entry() finds a saved distribution entry by its value
 * text. Saves are checked by the toast that save() returns and by the posted fields and
 * distribution JSON, including validation messages that stop any request.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.view.CityListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.pelmevia.seller.activity.homepage.shopset.ShopSetActivityTest.SHOP_INFO;
import static com.pelmevia.seller.activity.homepage.shopset.SuspensionOfBusinessActivityTest.MORE_SETTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShippingSetNewActivityTest extends JobTest {

    /**
     * Shop info with no delivery ways, no special areas, no city, and both platform and quick
     * delivery off, so each test starts with nothing chosen.
     */
    private static final String EMPTY = "{\"status\":200,\"result\":{\"shop_ext\":{\"is_platform_delivery\":\"0\",\"quick_delivery\":\"0\","
            + "\"city_name\":\"\",\"distribution\":[],\"special_distribution\":[]}}}";

    /**
     * Returns child i of the LinearLayout with id list, in the order the screen adds rows.
     */
    private static View row(ShippingSetNewActivity set, int list, int i) {
        return ((LinearLayout) set.findViewById(list)).getChildAt(i);
    }

    /**
     * Returns the row's text with no-break spaces turned into plain spaces, so assertions can use
     * ordinary spaces.
     */
    private static String rowText(ShippingSetNewActivity set, int list, int i) {
        return Screens.text(row(set, list, i), R.id.item_shipping_set_new_text).replace('\u00a0', ' ');
    }

    /** Taps a fee row, types the values into the dialog's fields and confirms. */
    private static void fee(ShippingSetNewActivity set, int list, int i, int[] fields, String... values) {
        row(set, list, i).findViewById(R.id.item_shipping_set_new_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // values pairs with fields by index, so it needs at least as many entries as fields.
        for (int f = 0; f < fields.length; f++) {
            ((EditText) dialog.findViewById(fields[f])).setText(values[f]);
        }
        dialog.findViewById(R.id.dialog_shipping_set_new_ok).performClick();
        // A closed dialog after confirming means the values were accepted.
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches the posted distribution in order by value text and returns the first match. If
     * nothing matches, it fails with the whole array in the message. It is package-private so the
     * manager test can reuse it.
     */
    static JSONObject entry(JSONArray distribution, String value) throws Exception {
        for (int i = 0; i < distribution.length(); i++) {
            if (value.equals(distribution.getJSONObject(i).getString("value"))) {
                return distribution.getJSONObject(i);
            }
        }
        throw new AssertionError(value + " not in " + distribution);
    }

    /**
     * Taps save, lets pending work run and returns the latest toast. That toast holds either a
     * validation message or the reply's msg.
     */
    private String save(ShippingSetNewActivity set) throws Exception {
        set.findViewById(R.id.title_right_text).performClick();
        Screens.settle(set);
        return Screens.toast();
    }

    @Test
    public void ownerKeepsTheLoadedDeliveryWays() throws Exception {
        loginAs(OWNER);
        // Loads a pickup entry and a type 5, sub_type 9 flat fee of 5, with free shipping from 50.
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop_ext\":{\"is_platform_delivery\":\"0\",\"quick_delivery\":\"0\",\"city_name\":\"北京市\","
                + "\"distribution\":[{\"type\":\"1\",\"sub_type\":\"0\",\"value\":\"到店自取\"},"
                + "{\"type\":\"5\",\"sub_type\":\"9\",\"base_price\":\"5\",\"gratis_price\":\"50\"}],\"special_distribution\":[]}}}");
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        ShippingSetNewActivity set = open(ShippingSetNewActivity.class);
        assertEquals("101", sent(SHOP_INFO).fields.get("shop_id"));
        assertTrue(((CheckBox) set.findViewById(R.id.activity_delivery_cb1)).isChecked());
        assertFalse(((CheckBox) set.findViewById(R.id.activity_delivery_cb2)).isChecked());
        assertEquals("北京市", Screens.text(set, R.id.activity_shipping_set_new_city));
        // The flat fee is shown in row 0 of the main list.
        assertEquals("统一运费 5 元购满 50 元免运费", rowText(set, R.id.activity_shipping_set_new_shipping_list, 0));

        assertEquals("设置成功", save(set));
        assertEquals("101", sent(MORE_SETTING).fields.get("shop_id"));
        assertEquals("0", sent(MORE_SETTING).fields.get("is_platform_delivery"));
        assertEquals("0", sent(MORE_SETTING).fields.get("quick_delivery"));
        // Saved unchanged, both loaded ways are posted back. The flat fee's value text is rebuilt
        // from base_price and gratis_price, and pickup keeps type 1.
        JSONArray distribution = new JSONArray(sent(MORE_SETTING).fields.get("distribution"));
        assertEquals(2, distribution.length());
        JSONObject flat = entry(distribution, "统一运费5元,购满50元免运费");
        assertEquals("9", flat.getString("sub_type"));
        assertEquals("5", flat.getString("base_price"));
        assertEquals("50", flat.getString("gratis_price"));
        assertEquals("1", entry(distribution, "到店自取").getString("type"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void distanceStepFeeLoadsAndSavesUnchanged() throws Exception {
        loginAs(OWNER);
        // A sub_type 11 step fee with no base price: free within 3 km, 4 per extra 2 km, no
        // delivery past 10 km, 30 minutes. It appears as row 2.
        reply(SHOP_INFO, "{\"status\":200,\"result\":{\"shop_ext\":{\"is_platform_delivery\":\"0\",\"quick_delivery\":\"0\",\"city_name\":\"北京市\","
                + "\"distribution\":[{\"type\":\"5\",\"sub_type\":\"11\",\"distance\":\"3\",\"step_distance\":\"2\",\"step_price\":\"4\","
                + "\"max_distance\":\"10\",\"time\":\"30\"}],\"special_distribution\":[]}}}");
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        ShippingSetNewActivity set = open(ShippingSetNewActivity.class);
        assertTrue(rowText(set, R.id.activity_shipping_set_new_shipping_list, 2).contains("每超 2 km 4 元"));
        assertEquals("设置成功", save(set));
        // This value text says free within 3 km, unlike the manager test's sub_type 12 entry,
        // which names a base fee of 5.
        JSONObject step = entry(new JSONArray(sent(MORE_SETTING).fields.get("distribution")), "3km内免运费，每超过2km4元，超过10km不配送,30分钟送到");
        assertEquals("2", step.getString("step_distance"));
        assertEquals("4", step.getString("step_price"));
    }

    @Test
    public void ownerSetsFeesThroughTheDialog() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, EMPTY);
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        ShippingSetNewActivity set = open(ShippingSetNewActivity.class);
        // Filling row 0's two fields with 6 and 88 sets the flat fee and ticks its checkbox.
        fee(set, R.id.activity_shipping_set_new_shipping_list, 0,
                new int[]{R.id.dialog_shipping_set_new_edt_1_1, R.id.dialog_shipping_set_new_edt_1_2}, "6", "88");
        assertEquals("统一运费 6 元购满 88 元免运费", rowText(set, R.id.activity_shipping_set_new_shipping_list, 0));
        assertTrue(((CheckBox) row(set, R.id.activity_shipping_set_new_shipping_list, 0).findViewById(R.id.item_shipping_set_new_check)).isChecked());

        // The more button reveals the second list. Its row 4 takes one value and is saved as
        // sub_type 13.
        set.findViewById(R.id.activity_shipping_set_new_shipping_button_more).performClick();
        assertEquals(View.VISIBLE, set.findViewById(R.id.activity_shipping_set_new_shipping_list_more).getVisibility());
        fee(set, R.id.activity_shipping_set_new_shipping_list_more, 4, new int[]{R.id.dialog_shipping_set_new_edt_9}, "20");
        assertEquals("偏远山区运费 20 元", rowText(set, R.id.activity_shipping_set_new_shipping_list_more, 4));
        // Row 1 is set to 30 and then removed with its delete icon, which unticks it. It is
        // therefore left out of the saved distribution, and only two entries are sent.
        fee(set, R.id.activity_shipping_set_new_shipping_list, 1, new int[]{R.id.dialog_shipping_set_new_edt_2_1}, "30");
        row(set, R.id.activity_shipping_set_new_shipping_list, 1).findViewById(R.id.item_shipping_set_new_delete).performClick();
        assertFalse(((CheckBox) row(set, R.id.activity_shipping_set_new_shipping_list, 1).findViewById(R.id.item_shipping_set_new_check)).isChecked());

        assertEquals("设置成功", save(set));
        JSONArray distribution = new JSONArray(sent(MORE_SETTING).fields.get("distribution"));
        assertEquals(2, distribution.length());
        JSONObject flat = entry(distribution, "统一运费6元,购满88元免运费");
        assertEquals("5", flat.getString("type"));
        assertEquals("88", flat.getString("gratis_price"));
        assertEquals("13", entry(distribution, "偏远山区运费20元").getString("sub_type"));
    }

    @Test
    public void incompleteDeliveryIsRefused() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, EMPTY);
        ShippingSetNewActivity set = open(ShippingSetNewActivity.class);
        // Checks run in order and each save stops at the first gap: no way chosen, then express
        // without a company, then no courier phone, then quick delivery without a seller share.
        assertEquals("请完善配送方式信息", save(set));
        set.findViewById(R.id.activity_delivery_cb1).performClick();
        // Ticking express reveals its company, courier name and phone fields.
        set.findViewById(R.id.activity_shipping_set_new_express_check).performClick();
        assertEquals(View.VISIBLE, set.findViewById(R.id.activity_shipping_set_new_express_view).getVisibility());
        assertEquals("请输入快递公司", save(set));
        ((EditText) set.findViewById(R.id.activity_shipping_set_new_express_company_edt)).setText("顺丰");
        ((EditText) set.findViewById(R.id.activity_shipping_set_new_express_name_edt)).setText("刘师傅");
        assertEquals("请输入快递员手机号", save(set));
        // Ticking quick delivery enables the seller share field, which is still empty.
        set.findViewById(R.id.activity_shipping_set_new_shansong).performClick();
        assertTrue(set.findViewById(R.id.et_seller_cost).isEnabled());
        assertEquals("闪送商家承担运费比例不能为空", save(set));
        // None of these saves sent a request.
        assertFalse(wasSent(MORE_SETTING));
    }

    @Test
    public void ownerSplitsTheQuickDeliveryCostAndPicksTheCity() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, EMPTY);
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        ShippingSetNewActivity set = open(ShippingSetNewActivity.class);
        set.findViewById(R.id.activity_shipping_set_new_city_view).performClick();
        // The city picker starts CityListActivity with request code 2, and the returned city extra
        // fills the city field.
        Intent city = Screens.answer(set, 2, new Intent().putExtra("city", "上海市")).intent;
        assertEquals(CityListActivity.class.getName(), city.getComponent().getClassName());
        assertEquals("上海市", Screens.text(set, R.id.activity_shipping_set_new_city));

        // The rules dialog opens here and is closed with its cancel button.
        set.findViewById(R.id.tv_delivery_rule).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertTrue(((TextView) rules.findViewById(R.id.dialog_shansong_content)).getText().toString().startsWith("3公里以内"));
        rules.findViewById(R.id.dialog_shansong_cancel).performClick();

        set.findViewById(R.id.activity_shipping_set_new_shansong).performClick();
        ((EditText) set.findViewById(R.id.et_seller_cost)).setText("30");
        assertEquals("70.0", Screens.text(set, R.id.et_platform_cost));
        assertEquals("设置成功", save(set));
        assertEquals("1", sent(MORE_SETTING).fields.get("quick_delivery"));
        assertEquals("30", sent(MORE_SETTING).fields.get("quick_seller_percent"));
        assertEquals("70.0", sent(MORE_SETTING).fields.get("quick_platform_percent"));
        assertEquals("上海市", sent(MORE_SETTING).fields.get("city_name"));
    }

    @Test
    public void platformDeliverySendsNoOwnWays() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, EMPTY);
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        ShippingSetNewActivity set = open(ShippingSetNewActivity.class);
        set.findViewById(R.id.activity_delivery_cb3).performClick();
        // cb3 and then the platform-delivery box are clicked. Choosing platform delivery hides the
        // shop's own ways.
        set.findViewById(R.id.checkbox_deliver_including).performClick();
        assertEquals(View.GONE, set.findViewById(R.id.activity_shipping_set_new_view).getVisibility());
        assertEquals("设置成功", save(set));
        assertEquals("1", sent(MORE_SETTING).fields.get("is_platform_delivery"));
        // With platform delivery, the distribution is posted as an empty string and quick_delivery
        // as 0, even though cb3 was clicked. The stored send-type flag then reads false.
        assertEquals("", sent(MORE_SETTING).fields.get("distribution"));
        assertEquals("0", sent(MORE_SETTING).fields.get("quick_delivery"));
        assertFalse(SharedPreferencesUtil.getSendType(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void refusedOrFailedSaveKeepsTheScreen() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, EMPTY);
        ShippingSetNewActivity set = open(ShippingSetNewActivity.class);
        // Choosing the no-shipping option makes the first saved entry type 3.
        set.findViewById(R.id.activity_shipping_set_new_shipping_no).performClick();
        // No reply is set for the first save, so it fails with 修改失败. A status 400 reply then shows
        // its msg instead. Neither outcome closes the screen.
        assertEquals("修改失败", save(set));
        reply(MORE_SETTING, "{\"status\":400,\"msg\":\"城市未开通\"}");
        assertEquals("城市未开通", save(set));
        assertEquals("3", new JSONArray(sent(MORE_SETTING).fields.get("distribution")).getJSONObject(0).getString("type"));
        assertFalse(set.isFinishing());
    }
}
