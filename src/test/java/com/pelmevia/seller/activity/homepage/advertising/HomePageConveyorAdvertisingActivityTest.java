/*
 * Tests HomePageConveyorAdvertisingActivity in its two modes, chosen by the "type" extra: type 5
 * books a shop's headline strip and type 6 a goods recommendation carrying goods_id. Each test
 * opens the form and fills today to tomorrow and a title through openFilled, adds a picture where
 * the booking must go through, and reads what PUBLISH_BANNER received. Payment goes through
 * PAY_BANNER as for banners. The price per day comes from getHeadlinePrice, with a pair of keys
 * for each type.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 首页腰条广告 (type "5", from the 活动/广告 menu) and goods recommendation (type "6", from the goods
 * manager's 投放 for one goods): booked through the seller API and paid like a banner.
 */
public class HomePageConveyorAdvertisingActivityTest extends JobTest {

    private static final String API = HomePageAdvertisingActivityTest.API;

    @Before
    public void shopOwner() throws Exception {
        loginAs(OWNER);
        // Type 5 costs 8 a day locally and 30 nationwide; type 6 costs 3 and 12.
        reply(API + "getHeadlinePrice", "{\"status\":200,\"result\":{\"advertActivity_local\":\"8\",\"advertActivity_country\":\"30\","
                + "\"goods_recommend_country\":\"12\",\"goods_recommend_local\":\"3\",\"advertising_local\":\"5\",\"advertisement\":\"20\"}}");
        // City 110100 makes the local price apply and is sent as city_id.
        reply(API + "getCityIdByName", "{\"status\":200,\"result\":{\"city_id\":\"110100\"}}");
    }

    private HomePageConveyorAdvertisingActivity openFilled(Intent intent) throws Exception {
        HomePageConveyorAdvertisingActivity form = open(HomePageConveyorAdvertisingActivity.class, intent);
        // Today to tomorrow, both ends counted, is 2 days.
        Forms.pickDate(form, R.id.activity_headline_start_time, 0);
        Forms.pickDate(form, R.id.activity_headline_end_time, 1);
        ((EditText) form.findViewById(R.id.activity_headline_name_edt)).setText("年终大促");
        return form;
    }

    private static Intent fromMenu() {
        // Type "5" is what the 活动/广告 menu sends.
        return new Intent(RuntimeEnvironment.getApplication(), HomePageConveyorAdvertisingActivity.class).putExtra("type", "5");
    }

    private void pickPicture(HomePageConveyorAdvertisingActivity form) throws Exception {
        form.findViewById(R.id.activity_headline_details_edt).performClick();
        Screens.answerPictures(form, picture("strip.png"));
    }

    @Test
    public void bookHeadlineStripAndPayWithAlipayWhichAnswersUnpaid() throws Exception {
        HomePageConveyorAdvertisingActivity form = openFilled(fromMenu());
        // 2 days at the type-5 local price of 8 gives 16.0.
        assertEquals("16.0", Screens.text(form, R.id.activity_headline_money));
        pickPicture(form);
        // This form's publish request goes to HttpStatic.PUBLISH_BANNER.
        reply(HttpStatic.PUBLISH_BANNER, "{\"status\":200,\"result\":{\"money\":\"16.00\",\"order_sn\":\"S88\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);

        Map<String, String> fields = sent(HttpStatic.PUBLISH_BANNER).fields;
        assertEquals("110100", fields.get("city_id"));
        assertEquals("101", fields.get("shop_id"));
        assertEquals("年终大促", fields.get("title"));
        assertEquals("5", fields.get("type"));
        // From the menu there is no goods, so goods_id goes out empty, and a new booking sends an
        // empty banner_id.
        assertEquals("", fields.get("goods_id"));
        assertEquals("", fields.get("banner_id"));
        assertTrue(fields.get("picture").startsWith("file:"));
        assertEquals("确认支付16.00元", form.popupwindow_pay_way_ok_btn.getText().toString());

        reply(HttpStatic.PAY_BANNER, "{\"status\":200,\"result\":{\"sign\":\"alipay-order\"}}");
        form.popupwindow_pay_way_ok_btn.performClick();
        Screens.settle(form);
        assertEquals("S88", sent(HttpStatic.PAY_BANNER).fields.get("order_sn"));
        // A way of "1" is the Alipay choice the popup starts with; the unpaid answer ends in 支付失败.
        assertEquals("1", sent(HttpStatic.PAY_BANNER).fields.get("way"));
        assertEquals("支付失败", Screens.toast());
    }

    @Test
    public void goodsRecommendationIsBookedForTheGoodsNotTheShop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageConveyorAdvertisingActivity.class)
                .putExtra("type", "6").putExtra("goods_id", "9001");
        HomePageConveyorAdvertisingActivity form = openFilled(intent);
        pickPicture(form);
        reply(HttpStatic.PUBLISH_BANNER, "{\"status\":200,\"result\":{\"money\":\"0\",\"order_sn\":\"S89\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        Map<String, String> fields = sent(HttpStatic.PUBLISH_BANNER).fields;
        assertEquals("6", fields.get("type"));
        assertEquals("9001", fields.get("goods_id"));
        assertEquals("", fields.get("shop_id"));
        // A money of "0" skips payment and goes straight to TypeActivity.
        assertEquals(TypeActivity.class.getName(), Screens.nextScreen(form));
    }

    @Test
    public void goodsRecommendationChargesTheLocalOrNationwidePrice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageConveyorAdvertisingActivity.class)
                .putExtra("type", "6").putExtra("goods_id", "9001");
        HomePageConveyorAdvertisingActivity form = openFilled(intent);
        // 2 days at the type-6 local price of 3 gives 6.0; nationwide, 2 days at 12 gives 24.0.
        assertEquals("6.0", Screens.text(form, R.id.activity_headline_money));
        form.findViewById(R.id.activity_headline_country).performClick();
        assertEquals("24.0", Screens.text(form, R.id.activity_headline_money));
    }

    @Test
    public void pictureIsRequiredAndARefusalIsShown() throws Exception {
        HomePageConveyorAdvertisingActivity form = openFilled(fromMenu());
        // Everything but the picture is filled, so the picture check is the one that fails and
        // nothing is sent.
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        assertEquals("请选择详情图", Screens.toast());
        assertFalse(wasSent(HttpStatic.PUBLISH_BANNER));

        pickPicture(form);
        // A refusal shows the reply's msg and leaves the pay popup closed.
        reply(HttpStatic.PUBLISH_BANNER, "{\"status\":400,\"msg\":\"广告位已满\"}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        assertEquals("广告位已满", Screens.toast());
        assertFalse(form.popupwindow_pay_way_ok_btn.isAttachedToWindow());
    }
}
