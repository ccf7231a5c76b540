/*
 * Covers the business summary screen for team and agent identities. The identity passed in the
 * intent picks the summary endpoint, the type codes sent and the rows shown. On opening, the
 * screen loads the user's circles and a summary from the first of the month; for members the
 * period ends today. Changing the circle or the period reloads the summary, and an end date before
 * the start is refused. Agent identities also load chart points, and when the period reaches past
 * today the chart takes live values from a WebSocket address. The helpers build the expected dates
 * and read the points the screen keeps.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;
import com.pelmevia.seller.activity.homepage.businessstatistics.wallet.WithdrawCashActivity;
import com.pelmevia.seller.acyivity2.regional_manager.BusinessDetailsActivity;
import com.pelmevia.seller.commons.HttpStatic;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 业务汇总, the tile of every team and agent identity on the main screen. */
public class BusinessSummary2ActivityTest extends JobTest {

    /**
     * Two circles. The screen shows and uses the first one, id 11, until another is picked.
     */
    private static final String CIRCLES = "{\"status\":200,\"result\":[{\"circle_id\":\"11\",\"name\":\"人民广场\"},{\"circle_id\":\"12\",\"name\":\"徐家汇\"}]}";
    /**
     * The amounts are shown as sent, except total, which gets a 元 suffix, and avg, which is shown
     * with a percent sign.
     */
    private static final String SUMMARY = "{\"status\":200,\"result\":{\"k_money\":\"120.00\",\"estimate\":\"300.00\",\"income\":\"80.00\","
            + "\"total\":\"5000\",\"percentage\":\"2.5\",\"avg\":\"1.25\",\"actual\":\"2\"}}";

    /** As MainActivity opens it: the stored identity goes along. */
    private BusinessSummary2Activity openAs(String identity) throws Exception {
        // Logs in with user id 2001, which the summary requests are expected to carry as user_id.
        loginAs(identity, "2001");
        reply(HttpStatic.GETOWNCIRCLE, CIRCLES);
        return open(BusinessSummary2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessSummary2Activity.class).putExtra("identity", identity));
    }

    private static String firstOfMonth() {
        // Takes today's date with the day of the month set to 1, in the same yyyy-MM-dd form the
        // screen sends. On any day of a month it yields that month's first day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void memberSeesThisMonthsSummaryAndMerchantSales() throws Exception {
        reply(HttpStatic.MEMBERBUSINESSSUMMARY, SUMMARY);
        BusinessSummary2Activity screen = openAs("is_member");
        Map<String, String> fields = sent(HttpStatic.MEMBERBUSINESSSUMMARY).fields;
        assertEquals("2001", fields.get("user_id"));
        assertEquals("2", fields.get("type"));
        assertEquals(firstOfMonth(), fields.get("start"));
        assertEquals(Screens.day(0), fields.get("end"));
        // The circle-list type differs by identity: 7 for a member, 3 for a manager and 4 for a
        // regional manager.
        assertEquals("7", sent(HttpStatic.GETOWNCIRCLE).fields.get("type"));
        assertEquals("人民广场", Screens.text(screen, R.id.business_summary2_cata));
        assertEquals("120.00", Screens.text(screen, R.id.business_summary2_can_withdraw_tv));
        assertEquals("300.00", Screens.text(screen, R.id.business_summary2_deal_tv));
        assertEquals("80.00", Screens.text(screen, R.id.business_summary2_order_tv));
        // A total of 5000 is shown as 5000元. For avg, only the percent sign is checked.
        assertEquals("5000元", Screens.text(screen, R.id.business_summary2_total_tv));
        assertTrue(Screens.text(screen, R.id.business_summary2_avg_tv).endsWith("%"));
        // Members do not get the business-details row.
        assertEquals(View.GONE, screen.findViewById(R.id.business_summary2_business_details_ll).getVisibility());

        screen.findViewById(R.id.business_summary2_merchant_sales_ll).performClick();
        Intent sales = shadowOf(screen).getNextStartedActivity();
        assertEquals(MerchantSalesActivity.class.getName(), sales.getComponent().getClassName());
        // Merchant sales opens for the circle shown, which is the first one, id 11.
        assertEquals("11", sales.getStringExtra("circle_id"));
    }

    @Test
    public void managerChoosesAreaAndPeriod() throws Exception {
        reply(HttpStatic.MEMBERBUSINESSSUMMARY, SUMMARY);
        BusinessSummary2Activity screen = openAs("is_manager");
        // Managers send type 1 to the same summary endpoint where members send 2.
        assertEquals("1", sent(HttpStatic.MEMBERBUSINESSSUMMARY).fields.get("type"));
        assertEquals("3", sent(HttpStatic.GETOWNCIRCLE).fields.get("type"));

        screen.findViewById(R.id.business_summary2_cata).performClick();
        // Choosing the second circle, index 1, relabels the picker and reloads the summary with
        // circle_id 12.
        Screens.pick(1);
        Screens.settle(screen);
        assertEquals("徐家汇", Screens.text(screen, R.id.business_summary2_cata));
        assertEquals("12", sent(HttpStatic.MEMBERBUSINESSSUMMARY).fields.get("circle_id"));

        screen.findViewById(R.id.business_summary2_start_time).performClick();
        Screens.pickDay(-10);
        // Picking only a start date leaves the end label on its placeholder. The reload is checked
        // only after the end is chosen too.
        assertEquals(Screens.day(-10), Screens.text(screen, R.id.business_summary2_start_time));
        assertEquals("结束日期", Screens.text(screen, R.id.business_summary2_end_time));
        screen.findViewById(R.id.business_summary2_end_time).performClick();
        Screens.pickDay(-3);
        Screens.settle(screen);
        // After the end pick, the latest request carries both dates and keeps the circle chosen
        // earlier.
        Map<String, String> fields = sent(HttpStatic.MEMBERBUSINESSSUMMARY).fields;
        assertEquals(Screens.day(-10), fields.get("start"));
        assertEquals(Screens.day(-3), fields.get("end"));
        assertEquals("12", fields.get("circle_id"));
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        reply(HttpStatic.MEMBERBUSINESSSUMMARY, SUMMARY);
        BusinessSummary2Activity screen = openAs("is_member");
        screen.findViewById(R.id.business_summary2_start_time).performClick();
        Screens.pickDay(-3);
        screen.findViewById(R.id.business_summary2_end_time).performClick();
        // An end five days ago falls before a start three days ago, so it is refused.
        Screens.pickDay(-5);
        Screens.settle(screen);
        assertEquals("请重新选择日期", Screens.toast());
        assertEquals("结束日期", Screens.text(screen, R.id.business_summary2_end_time));
        assertEquals(Screens.day(0), sent(HttpStatic.MEMBERBUSINESSSUMMARY).fields.get("end")); // the first load's; none since
    }

    @Test
    public void regionalManagerSeesTeamSummaryDetailsAndWithdraws() throws Exception {
        // Regional managers use the team summary endpoint instead of the member one.
        reply(HttpStatic.TEAMBUSINESSSUMMARY, SUMMARY);
        BusinessSummary2Activity screen = openAs("is_region");
        assertEquals("2001", sent(HttpStatic.TEAMBUSINESSSUMMARY).fields.get("user_id"));
        assertEquals("4", sent(HttpStatic.GETOWNCIRCLE).fields.get("type"));
        assertEquals("5000元", Screens.text(screen, R.id.business_summary2_total_tv));
        // Regional managers get business details instead of merchant sales.
        assertEquals(View.GONE, screen.findViewById(R.id.business_summary2_merchant_sales_ll).getVisibility());

        screen.findViewById(R.id.business_summary2_business_details_ll).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("11", details.getStringExtra("circle_id"));
        assertEquals("is_region", details.getStringExtra("identity"));

        screen.findViewById(R.id.business_summary2_withdrawcash).performClick();
        Intent withdraw = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawCashActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen learns which declaration applies from the cash_declaration extra.
        assertEquals("regional_cash_declaration", withdraw.getStringExtra("cash_declaration"));
    }

    @Test
    public void goldAgentSeesIncomeAndMerchantSales() throws Exception {
        reply(HttpStatic.SUMMARIZING, "{\"status\":200,\"result\":{\"k_money\":\"66.00\",\"income\":\"900.00\",\"estimate\":\"1200\",\"avg\":\"3\"}}");
        reply(HttpStatic.OBTAINBUSINESSRATIO, "{\"status\":200,\"result\":[{\"money\":\"10\"},{\"money\":\"25.5\"}]}");
        BusinessSummary2Activity screen = openAs("is_gold");
        // Agents get their own title and their own endpoints: SUMMARIZING, which sends start_time,
        // and the ratio endpoint for the chart.
        assertEquals("代理商业务汇总", Screens.text(screen, R.id.title_center_text));
        assertEquals("1", sent(HttpStatic.SUMMARIZING).fields.get("type"));
        assertEquals(firstOfMonth(), sent(HttpStatic.SUMMARIZING).fields.get("start_time"));
        Map<String, String> chart = sent(HttpStatic.OBTAINBUSINESSRATIO).fields;
        assertEquals("1", chart.get("type"));
        // The first chart load uses time type 1 and starts today.
        assertEquals("1", chart.get("time_type"));
        assertEquals(Screens.day(0), chart.get("start_time"));
        assertEquals("66.00", Screens.text(screen, R.id.business_summary2_can_withdraw_tv));
        assertEquals("900.00", Screens.text(screen, R.id.count_money));
        assertEquals("1200元", Screens.text(screen, R.id.estimate));
        assertEquals("3%", Screens.text(screen, R.id.avg));
        // The two money entries in the ratio reply give two chart points.
        assertEquals(2, chartPoints(screen).size());
        assertEquals(View.GONE, screen.findViewById(R.id.layout1).getVisibility());

        screen.findViewById(R.id.proxy_layout3).performClick();
        Intent sales = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessDetailsActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("is_gold", sales.getStringExtra("identity"));

        // a week's chart
        screen.findViewById(R.id.radio_hour).performClick();
        // The week option asks for time type 2 over seven days centred on today, from three days
        // back to three days ahead.
        Screens.settle(screen);
        assertEquals("7天之内", Screens.text(screen, R.id.unit_text));
        assertEquals("2", sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("time_type"));
        assertEquals(Screens.day(-3), sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("start_time"));
        assertEquals(Screens.day(3), sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("end_time"));
    }

    @Test
    public void soleAgentWatchesTodaysIncomeLive() throws Exception {
        reply(HttpStatic.SUMMARIZING, "{\"status\":200,\"result\":{\"k_money\":\"0\",\"income\":\"0\",\"estimate\":\"0\",\"avg\":\"0\"}}");
        reply(HttpStatic.OBTAINBUSINESSRATIO, "{\"status\":200,\"result\":[{\"money\":\"10\"}]}");
        // Writes the message file for the live address before opening. Its single money value,
        // 42.5, is what the last chart point must turn into.
        File live = new File(folder.getRoot(), "ws/message.json");
        live.getParentFile().mkdirs();
        Files.write(live.toPath(), "{\"data\":[{\"money\":\"42.5\"}]}".getBytes(StandardCharsets.UTF_8));
        BusinessSummary2Activity screen = openAs("is_sole");
        assertEquals("2", sent(HttpStatic.SUMMARIZING).fields.get("type"));
        // While the period ends today, nothing is sent to the live address.
        assertFalse(wasSent("ws://ws/"));

        // a period reaching into the future keeps the chart live
        screen.findViewById(R.id.end_time_layout).performClick();
        // Moving the end one day ahead reloads the chart with that end date and starts the live
        // feed.
        Screens.pickDay(1);
        Screens.settle(screen);
        assertEquals(Screens.day(1), sent(HttpStatic.OBTAINBUSINESSRATIO).fields.get("end_time"));
        // The live message goes out off the main thread, so settle is repeated up to 50 times
        // until it is sent. Its message field is the user id.
        for (int i = 0; i < 50 && !wasSent("ws://ws/"); i++) {
            Screens.settle(screen);
        }
        assertEquals("2001", sent("ws://ws/").fields.get("message"));
        // points is read once. The wait below works only because the screen changes this same list
        // when live data arrives.
        List<Entry> points = chartPoints(screen);
        for (int i = 0; i < 50 && points.get(points.size() - 1).getY() != 42.5f; i++) {
            Screens.settle(screen);
        }
        assertEquals(42.5f, points.get(points.size() - 1).getY(), 0f);
    }

    @SuppressWarnings("unchecked")
    private static List<Entry> chartPoints(BusinessSummary2Activity screen) throws Exception {
        // the chart is a stand-in that draws nothing: read the points the screen gave it
        Field entries = BusinessSummary2Activity.class.getDeclaredField("entries");
        // entries is private, so reflection makes it readable. Field.get returns the screen's own
        // list object.
        entries.setAccessible(true);
        return (List<Entry>) entries.get(screen);
    }
}
