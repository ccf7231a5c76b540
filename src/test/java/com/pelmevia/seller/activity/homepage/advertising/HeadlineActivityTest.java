/*
 * Tests HeadlineActivity opened with a record id: it loads that headline, fills title, content,
 * days and money, and on OK publishes and then offers payment. The before-method scripts the price
 * and record replies; each test scripts the publish and pay replies it needs. The order is open,
 * check the loaded fields, tap OK, settle, then pay. The "from" extra decides whether headline_id
 * is sent.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.content.Intent;
import android.widget.EditText;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.home.GoodsRejectActivity;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.utils.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * OK卖头条: a headline is booked again from its record (头条记录's 再次发布) or mended after a
 * rejection, then paid.
 */
public class HeadlineActivityTest extends JobTest {

    private static final String API = HomePageAdvertisingActivityTest.API;

    @Before
    public void shopOwnerWithAHeadline() throws Exception {
        loginAs(OWNER);
        // Local price 2 and nationwide 10 per day; the record's city 110100 is local, so the form
        // charges 2 a day.
        reply(API + "getHeadlinePrice", "{\"status\":200,\"result\":{\"headline\":\"2\",\"national_headline\":\"10\"}}");
        // end_time is start_time plus 86400 seconds, one day apart, which the form shows as 共2天
        // because both ends count; 2 days at 2 matches the stored 4.00.
        reply(API + "getHeadlineInfo", "{\"status\":200,\"result\":{\"id\":\"31\",\"title\":\"新店开业\",\"content\":\"全场八折\","
                + "\"start_time\":\"1700000000\",\"end_time\":\"1700086400\",\"city_id\":\"110100\",\"money\":\"4.00\"}}");
    }

    private HeadlineActivity openRecord(Intent intent) throws Exception {
        // The record's id goes in as the "id" extra and must come back as the id of the info
        // request.
        HeadlineActivity form = open(HeadlineActivity.class, intent.putExtra("id", "31"));
        assertEquals("31", sent(API + "getHeadlineInfo").fields.get("id"));
        return form;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), HeadlineActivity.class);
    }

    @Test
    public void bookAgainFromTheRecordAndPayWithAlipayWhichAnswersUnpaid() throws Exception {
        HeadlineActivity form = openRecord(intent());
        assertEquals("新店开业", Screens.text(form, R.id.activity_headline_name_edt));
        assertEquals("全场八折", Screens.text(form, R.id.activity_headline_details_edt));
        assertEquals("共2天", Screens.text(form, R.id.activity_headline_day));
        assertEquals("4.00", Screens.text(form, R.id.activity_headline_money));

        reply(API + "publishHeadline", "{\"status\":200,\"result\":{\"money\":\"4.00\",\"order_sn\":\"H31\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        Map<String, String> fields = sent(API + "publishHeadline").fields;
        // Booking again sends an empty headline_id; only the rejection path below sends 31.
        assertEquals("", fields.get("headline_id"));
        assertEquals("110100", fields.get("city_id"));
        assertEquals("101", fields.get("shop_id"));
        assertEquals("新店开业", fields.get("title"));
        assertEquals("全场八折", fields.get("content"));
        // Dates go out as TimeUtil.timefromStr of the record's seconds.
        assertEquals(TimeUtil.timefromStr(1700000000L), fields.get("start_time"));
        assertEquals(TimeUtil.timefromStr(1700086400L), fields.get("end_time"));
        // The pay button's amount comes from the publish reply's money.
        assertEquals("确认支付4.00元", form.popupwindow_pay_way_ok_btn.getText().toString());

        reply(HttpStatic.PAY_HEADLINE, "{\"status\":200,\"result\":{\"sign\":\"alipay-order\"}}");
        form.popupwindow_pay_way_ok_btn.performClick();
        Screens.settle(form);
        assertEquals("H31", sent(HttpStatic.PAY_HEADLINE).fields.get("order_sn"));
        // With no result set on PayTask the payment comes back unpaid, so the form shows 支付失败.
        assertEquals("支付失败", Screens.toast());
    }

    @Test
    public void mendingARejectedHeadlineResubmitsIt() throws Exception {
        // A "from" of GoodsRejectActivity's simple name marks the form as mending a rejected
        // headline.
        HeadlineActivity form = openRecord(intent().putExtra("from", GoodsRejectActivity.class.getSimpleName()));
        reply(API + "publishHeadline", "{\"status\":200,\"result\":{\"money\":\"0\",\"order_sn\":\"H31\"}}");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        Screens.settle(form);
        assertEquals("31", sent(API + "publishHeadline").fields.get("headline_id"));
    }

    @Test
    public void newDatesTitleAndContentAreRequired() throws Exception {
        HeadlineActivity form = openRecord(intent());
        // Picking a new start leaves the end unset, so OK stops at the end-date check.
        Forms.pickDate(form, R.id.activity_headline_start_time, 1);
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        assertEquals("请选择结束时间", Screens.toast());
        Forms.pickDate(form, R.id.activity_headline_end_time, 3);
        // Tomorrow to today + 3 is 3 days at the local 2, so 6.0; a recomputed sum shows one
        // decimal, unlike the record's 4.00.
        assertEquals("6.0", Screens.text(form, R.id.activity_headline_money));
        ((EditText) form.findViewById(R.id.activity_headline_name_edt)).setText(" ");
        // A title of one space counts as empty.
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        assertEquals("请填写标题", Screens.toast());
        ((EditText) form.findViewById(R.id.activity_headline_name_edt)).setText("新店开业");
        ((EditText) form.findViewById(R.id.activity_headline_details_edt)).setText("");
        form.findViewById(R.id.activity_headline_ok_btn).performClick();
        assertEquals("请填写内容", Screens.toast());
        assertFalse(wasSent(API + "publishHeadline"));
    }

    @Test
    public void recordsAreOneTapAway() throws Exception {
        HeadlineActivity form = openRecord(intent());
        form.findViewById(R.id.title_right_text).performClick();
        assertEquals(HeadlineRecordActivity.class.getName(), Screens.nextScreen(form));
    }
}
