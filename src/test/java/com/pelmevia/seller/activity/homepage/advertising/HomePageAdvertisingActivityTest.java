/*
 * Tests HomePageAdvertisingActivity end to end against scripted replies: the form finds the
 * owner's city, takes two dates, a link and a picture, prices the days from getHeadlinePrice,
 * publishes through publishBanner and then pays the returned order through PAY_BANNER. Tests cover
 * unpaid and paid Alipay answers, WeChat without its app, the nationwide scope, free bookings that
 * skip payment, the order of the form checks, refused and unanswered publishes, and reopening a
 * record either to book again or to mend a rejection.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.home.GoodsRejectActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页轮播广告: a shop owner books a banner on the home page and pays for it. */
public class HomePageAdvertisingActivityTest extends JobTest {

    /**
     * Base of the seller API; the other form tests of this package build their request paths from
     * it.
     */
    static final String API = "http://www.seller.example/index.php/Home/V2Shop/";

    @Before
    public void shopOwner() throws Exception {
        loginAs(OWNER);
        // Banners cost 5 a day locally and 20 nationwide.
        reply(API + "getHeadlinePrice", "{\"status\":200,\"result\":{\"advertising_local\":\"5\",\"advertisement\":\"20\"}}");
    }

    /** Opened from the 活动/广告 menu, as AdvertisingActivity opens it; the owner's city is found. */
    private HomePageAdvertisingActivity openForm() throws Exception {
        // City 110100 makes the default scope local and is sent as city_id.
        reply(API + "getCityIdByName", "{\"status\":200,\"result\":{\"city_id\":\"110100\"}}");
        return open(HomePageAdvertisingActivity.class);
    }

    /** Fills the form: today to the day after tomorrow, a link and a picture. */
    private void fill(HomePageAdvertisingActivity form) throws Exception {
        // Today to today + 2, both ends counted, is 3 days.
        Forms.pickDate(form, R.id.activity_headline_start_time, 0);
        Forms.pickDate(form, R.id.activity_headline_end_time, 2);
        ((EditText) form.findViewById(R.id.activity_headline_name_edt)).setText("https://shop.example/sale");
        // Tapping the details box opens the picture picker, which answerPictures then answers with
        // one file.
        form.findViewById(R.id.activity_headline_details_edt).performClick();
        Screens.answerPictures(form, picture("banner.png"));
    }

    @Test
    public void bookBannerAndPayWithAlipayWhichAnswersUnpaid() throws Exception {
        HomePageAdvertisingActivity form = openForm();
        fill(form);
        // 3 days at the local 5 gives 15.0.
        assertEquals("共3天", Screens.text(form, R.id.activity_headline_day));
        assertEquals("15.0", Screens.text(form, R.id.activity_headline_money));
        reply(API + "publishBanner", "{\"status\":200,\"result\":{\"money\":\"15.00\",\"order_sn\":\"B2024\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);

        Map<String, String> fields = sent(API + "publishBanner").fields;
        assertEquals("110100", fields.get("city_id"));
        assertEquals("101", fields.get("shop_id"));
        assertEquals("https://shop.example/sale", fields.get("title"));
        assertEquals(Screens.day(0), fields.get("start_time"));
        assertEquals(Screens.day(2), fields.get("end_time"));
        assertEquals("", fields.get("banner_id"));
        // The picked picture is sent as a file: URI.
        assertTrue(fields.get("picture").startsWith("file:"));
        // A successful publish opens the pay popup, titled with the reply's money.
        assertTrue(form.popupwindow_pay_way_ok_btn.isAttachedToWindow());
        assertEquals("确认支付15.00元", form.popupwindow_pay_way_ok_btn.getText().toString());

        reply(HttpStatic.PAY_BANNER, "{\"status\":200,\"result\":{\"sign\":\"alipay-order\"}}");
        form.popupwindow_pay_way_ok_btn.performClick();
        Screens.settle(form);
        assertEquals("B2024", sent(HttpStatic.PAY_BANNER).fields.get("order_sn"));
        // A way of "1" is the Alipay choice, which the popup starts with.
        assertEquals("1", sent(HttpStatic.PAY_BANNER).fields.get("way"));
        assertEquals("支付失败", Screens.toast());
        // An unpaid answer leaves the form in place with no result screen.
        assertNull(Screens.nextScreen(form));
    }

    @Test
    public void paidBannerShowsThePaymentResult() throws Exception {
        HomePageAdvertisingActivity form = openForm();
        fill(form);
        reply(API + "publishBanner", "{\"status\":200,\"result\":{\"money\":\"15.00\",\"order_sn\":\"B2024\"}}");
        reply(HttpStatic.PAY_BANNER, "{\"status\":200,\"result\":{\"sign\":\"alipay-order\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        // A resultStatus of 9000 makes PayTask report a paid order; the finally resets it so later
        // tests again get the unpaid answer.
        PayTask.setResultForTest(Collections.singletonMap("resultStatus", "9000"));
        try {
            form.popupwindow_pay_way_ok_btn.performClick();
            Screens.settle(form);
        } finally {
            PayTask.setResultForTest(null);
        }
        assertEquals("支付成功", Screens.toast());
        // The result screen repeats the paid money, and its check-order button starts
        // TypeActivity.
        PatResultActivity result = (PatResultActivity) Screens.next(form);
        assertEquals("成功支付15.00元", Screens.text(result, R.id.pay_money_tv));
        result.findViewById(R.id.check_order_bt).performClick();
        assertEquals(TypeActivity.class.getName(), Screens.nextScreen(result));
    }

    @Test
    public void weChatNeedsTheWeChatApp() throws Exception {
        HomePageAdvertisingActivity form = openForm();
        fill(form);
        reply(API + "publishBanner", "{\"status\":200,\"result\":{\"money\":\"15.00\",\"order_sn\":\"B2024\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        // The WeChat choice lives in the popup, so it is found from the pay button's root view
        // rather than the activity.
        form.popupwindow_pay_way_ok_btn.getRootView().findViewById(R.id.popupwindow_pay_way_weixin_rb).performClick();
        form.popupwindow_pay_way_ok_btn.performClick();
        Screens.settle(form);
        assertEquals("未安装微信，请安装微信", Screens.toast());
        // The app check fails before any pay request is made.
        assertFalse(wasSent(HttpStatic.PAY_BANNER));
    }

    @Test
    public void nationwideBannerIsPricedNationwideAndFreeOneSkipsPayment() throws Exception {
        HomePageAdvertisingActivity form = openForm();
        fill(form);
        // Choosing nationwide prices the 3 days at 20, giving 60.0, and sends city_id "0".
        form.findViewById(R.id.activity_headline_country).performClick();
        assertEquals("60.0", Screens.text(form, R.id.activity_headline_money));
        // A money of "0" in the reply means nothing is owed: the form skips the popup, starts
        // TypeActivity and finishes.
        reply(API + "publishBanner", "{\"status\":200,\"result\":{\"money\":\"0\",\"order_sn\":\"B2025\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        assertEquals("0", sent(API + "publishBanner").fields.get("city_id"));
        assertEquals(TypeActivity.class.getName(), Screens.nextScreen(form));
        assertTrue(form.isFinishing());
    }

    @Test
    public void formIsCheckedInOrderBeforeSending() throws Exception {
        HomePageAdvertisingActivity form = openForm();
        // Checks run start date, end date, link, picture, and each toast names the first unmet
        // one.
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        assertEquals("请选择开始时间", Screens.toast());
        // The end box will not open before a start is picked.
        form.findViewById(R.id.activity_headline_end_time).performClick();
        assertEquals("请选择开始时间", Screens.toast());
        Forms.pickDate(form, R.id.activity_headline_start_time, 0);
        // The start may be picked again; the end is then picked anew.
        Forms.pickDate(form, R.id.activity_headline_start_time, 1);
        assertEquals(Screens.day(1), Screens.text(form, R.id.activity_headline_start_time));
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        assertEquals("请选择结束时间", Screens.toast());
        // Start and end both tomorrow is a single day.
        Forms.pickDate(form, R.id.activity_headline_end_time, 1);
        assertEquals("共1天", Screens.text(form, R.id.activity_headline_day));
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        assertEquals("请填写链接", Screens.toast());
        ((EditText) form.findViewById(R.id.activity_headline_name_edt)).setText("https://shop.example/sale");
        form.findViewById(R.id.activity_headline_details_edt).performClick();
        Screens.answerPictures(form, picture("banner.png"));
        // Deleting the picked picture makes the picture check fail again.
        form.findViewById(R.id.activity_home_page_advertising_delete).performClick();
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        assertEquals("请选择详情图", Screens.toast());
        assertFalse(wasSent(API + "publishBanner"));
    }

    @Test
    public void refusedBookingShowsTheServerMessage() throws Exception {
        HomePageAdvertisingActivity form = openForm();
        fill(form);
        reply(API + "publishBanner", "{\"status\":400,\"msg\":\"该时段广告位已满\"}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        assertEquals("该时段广告位已满", Screens.toast());
        assertFalse(form.popupwindow_pay_way_ok_btn.isAttachedToWindow());
    }

    @Test
    public void bookingThatCannotBeSentLetsTheFormGo() throws Exception {
        HomePageAdvertisingActivity form = openForm();
        fill(form);
        // No publish reply is scripted, so the request goes out but gets no answer; the loading
        // dialog must still close and no pay popup appear.
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        assertTrue(wasSent(API + "publishBanner"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.popupwindow_pay_way_ok_btn.isAttachedToWindow());
    }

    // A found city would race the record for the scope (getCityIdByName overwrites it), so these
    // two tests leave the city unanswered.
    private static final String RECORD = "{\"status\":200,\"result\":{\"id\":\"7\",\"banner_id\":\"55\",\"title\":\"https://shop.example/old\","
            + "\"picture\":\"http://www.seller.example/upload/banner55\",\"start_time\":\"1700000000\",\"end_time\":\"1700172800\","
            + "\"city_id\":\"0\",\"money\":\"60.00\"}}";

    @Test
    public void bookingAgainFromTheRecordsStartsFromTheOldBanner() throws Exception {
        reply(API + "getBannerInfo", RECORD);
        // The record's picture address is answered too, so the form can load the old picture.
        reply("http://www.seller.example/upload/banner55", "picture");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageAdvertisingActivity.class).putExtra("id", "7");
        HomePageAdvertisingActivity form = open(HomePageAdvertisingActivity.class, intent);
        // The "id" extra is the record's id 7, sent to getBannerInfo.
        assertEquals("7", sent(API + "getBannerInfo").fields.get("id"));
        assertEquals("https://shop.example/old", Screens.text(form, R.id.activity_headline_name_edt));
        // The record spans 172800 seconds, two days, shown as 共3天 with both ends counted; money is
        // the stored 60.00, and city_id "0" checks the nationwide button.
        assertEquals("共3天", Screens.text(form, R.id.activity_headline_day));
        assertEquals("60.00", Screens.text(form, R.id.activity_headline_money));
        assertTrue(((RadioButton) form.findViewById(R.id.activity_headline_country)).isChecked());
        reply(API + "publishBanner", "{\"status\":200,\"result\":{\"money\":\"60.00\",\"order_sn\":\"B2026\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        StandInServer.Request sent = sent(API + "publishBanner");
        // Booking again sends an empty banner_id but keeps the old scope and start time.
        assertEquals("", sent.fields.get("banner_id"));
        assertEquals("0", sent.fields.get("city_id"));
        assertEquals(TimeUtil.timefromStr(1700000000L), sent.fields.get("start_time"));
    }

    @Test
    public void mendingARejectedBannerSendsItsBannerId() throws Exception {
        reply(API + "getBannerInfo", RECORD);
        reply("http://www.seller.example/upload/banner55", "picture");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageAdvertisingActivity.class)
                .putExtra("id", "7").putExtra("from", GoodsRejectActivity.class.getSimpleName());
        HomePageAdvertisingActivity form = open(HomePageAdvertisingActivity.class, intent);
        reply(API + "publishBanner", "{\"status\":200,\"result\":{\"money\":\"0\",\"order_sn\":\"B2026\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        // When mending, the form sends the record's banner_id 55, not its id 7.
        assertEquals("55", sent(API + "publishBanner").fields.get("banner_id"));
    }

    @Test
    public void recordsAndTermsAreOneTapAway() throws Exception {
        HomePageAdvertisingActivity form = openForm();
        form.findViewById(R.id.title_right_text).performClick();
        assertEquals(HomepageAdvertisingRecordActivity.class.getName(), Screens.nextScreen(form));
        // Screens.next moves past the records screen, so the intent read after the terms tap is
        // the terms one.
        Screens.next(form);
        form.findViewById(R.id.activity_open_store_explain_ll).performClick();
        Intent terms = shadowOf(form).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), terms.getComponent().getClassName());
        // The terms screen is told through the "from" extra which form opened it.
        assertEquals("HomePageAdvertisingActivity", terms.getStringExtra("from"));
    }
}
