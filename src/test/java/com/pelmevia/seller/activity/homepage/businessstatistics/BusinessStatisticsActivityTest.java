/*
 * Drives the business statistics screen under Robolectric. It checks the request the screen sends
 * to the statistics endpoint and what it shows from the canned reply. Each test logs in, registers
 * a reply, then opens the screen with the identity and isPartner extras that openAs supplies.
 * Assertions read the latest request's form fields through sent, after Screens.settle. The default
 * period runs from the first day of the current month to today. Sorting, paging and the date
 * pickers each lead to a fresh request whose fields are checked.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BusinessStatisticsActivityTest extends JobTest {

    private static final String STATISTICS = "https://www.seller-api.example/index.php/Home/V2Shop2/businessStatistics";
    /**
     * GOODS is one product row. The first test expects brand, name and model joined by spaces,
     * with sales_volume shown as the deal total and order_number as the sold count.
     */
    private static final String GOODS = "{\"img\":[],\"clicks\":\"10\",\"brand\":\"农夫\",\"name\":\"山泉水\",\"model\":\"550ml\","
            + "\"sales_volume\":\"300\",\"order_number\":\"100\"}";
    /**
     * PAGE pairs the summary figures with a one-item list. When it is served again for a later
     * page, the list grows by exactly one row.
     */
    private static final String PAGE = "{\"status\":200,\"result\":{\"statistics\":{\"amount_of_cash\":\"1200.00\",\"sales_volume\":\"3000.00\","
            + "\"order_number\":\"25\",\"profit\":\"800.00\",\"start_time\":\"2024-05-01\",\"end_time\":\"2024-05-20\"},\"list\":[" + GOODS + "]}}";

    /** As MainActivity's 业务统计 tile opens it. */
    private BusinessStatisticsActivity openAs(String login, String identity, boolean partner) throws Exception {
        // Login comes before open because the expected user_id 1001 and shop_id 101 come from the
        // OWNER login, not from the extras.
        loginAs(login);
        return open(BusinessStatisticsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusinessStatisticsActivity.class)
                .putExtra("identity", identity).putExtra("isPartner", partner));
    }

    @Test
    public void ownerSeesThisMonthsShopStatistics() throws Exception {
        reply(STATISTICS, PAGE);
        BusinessStatisticsActivity stats = openAs(OWNER, "shop", false);
        // A shop owner who is not a partner asks with type 1, starting at page 1.
        assertEquals("1001", sent(STATISTICS).fields.get("user_id"));
        assertEquals("101", sent(STATISTICS).fields.get("shop_id"));
        assertEquals("1", sent(STATISTICS).fields.get("type"));
        assertEquals("1", sent(STATISTICS).fields.get("page"));
        // The expected frame is the current month's first day, a slash, then Screens.day(0). On
        // the first of a month, both ends name the same day.
        assertEquals(new SimpleDateFormat("yyyy-MM-").format(new Date()) + "01/" + Screens.day(0), sent(STATISTICS).fields.get("time_frame"));
        // Each summary figure appears as the raw string from the reply, such as 1200.00, without
        // reformatting.
        assertEquals("1200.00", Screens.text(stats, R.id.activity_business_statistics_income_tv));
        assertEquals("3000.00", Screens.text(stats, R.id.activity_business_statistics_total_tv));
        assertEquals("25", Screens.text(stats, R.id.activity_business_statistics_total_order_tv));
        assertEquals("800.00", Screens.text(stats, R.id.activity_business_statistics_total_profit_tv));
        assertEquals("2024-05-01", Screens.text(stats, R.id.activity_headline_start_time));
        // Row 0 of the list holds GOODS. Its deal and count lines wrap the raw numbers 300 and 100
        // in fixed labels and units.
        View goods = Screens.row((RecyclerView) stats.findViewById(R.id.activity_business_statistics_recycleview), 0);
        assertEquals("农夫 山泉水 550ml", Screens.text(goods, R.id.item_business_statistics_name));
        assertEquals("交易总额: 300元", Screens.text(goods, R.id.item_business_statistics_deal));
        assertEquals("销售数量: 100件", Screens.text(goods, R.id.item_business_statistics_sell));
    }

    @Test
    public void partnerClerkAsksForPartnerStatistics() throws Exception {
        // A status 400 reply's msg is shown as a toast, so a refused request still surfaces the
        // server text.
        reply(STATISTICS, "{\"status\":400,\"msg\":\"暂无统计权限\"}");
        // OWNER's identity is rewritten so the stored login matches the sub_shop extra. With
        // isPartner true, the request asks for type 2 instead of 1.
        openAs(OWNER.replace("\"identity\":\"shop\"", "\"identity\":\"sub_shop\""), "sub_shop", true);
        assertEquals("2", sent(STATISTICS).fields.get("type"));
        assertEquals("暂无统计权限", Screens.toast());
    }

    @Test
    public void ownerSortsAndLoadsMore() throws Exception {
        reply(STATISTICS, PAGE);
        BusinessStatisticsActivity stats = openAs(OWNER, "shop", false);
        // Tapping the return header twice switches the sort from 3 to 4. The profit header then
        // sets 2 and sends page 1 again.
        stats.findViewById(R.id.activity_business_statistics_return).performClick();
        Screens.settle(stats);
        assertEquals("3", sent(STATISTICS).fields.get("sort"));
        stats.findViewById(R.id.activity_business_statistics_return).performClick();
        Screens.settle(stats);
        assertEquals("4", sent(STATISTICS).fields.get("sort"));
        stats.findViewById(R.id.activity_business_statistics_profit).performClick();
        Screens.settle(stats);
        assertEquals("2", sent(STATISTICS).fields.get("sort"));
        assertEquals("1", sent(STATISTICS).fields.get("page"));

        // Pulling up asks for page 2 and keeps sort 2. The same one-item PAGE is appended to the
        // first, giving 2 rows.
        Screens.pullUp(stats.findViewById(R.id.activity_business_statistics_refresh));
        Screens.settle(stats);
        assertEquals("2", sent(STATISTICS).fields.get("page"));
        assertEquals("2", sent(STATISTICS).fields.get("sort"));
        assertEquals(2, ((RecyclerView) stats.findViewById(R.id.activity_business_statistics_recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void ownerPicksADateRange() throws Exception {
        // An empty list keeps the adapter out of the way, so only the date fields matter here.
        reply(STATISTICS, "{\"status\":200,\"result\":{\"list\":[]}}");
        BusinessStatisticsActivity stats = openAs(OWNER, "shop", false);
        // Picking today as the end, with the default start, leaves the frame at month start
        // through today.
        stats.findViewById(R.id.activity_headline_end_time).performClick();
        Screens.pickDay(0);
        Screens.settle(stats);
        assertEquals(new SimpleDateFormat("yyyy-MM-").format(new Date()) + "01/" + Screens.day(0), sent(STATISTICS).fields.get("time_frame"));

        // A new start date puts the end back to its placeholder text. The end must then be picked
        // again after the start.
        stats.findViewById(R.id.activity_headline_start_time).performClick();
        Screens.pickDay(-10);
        Screens.settle(stats);
        assertEquals(Screens.day(-10), Screens.text(stats, R.id.activity_headline_start_time));
        assertEquals("结束日期", Screens.text(stats, R.id.activity_headline_end_time));

        // Day -11 lies before the start at day -10, so it is refused with a toast and the end
        // keeps its placeholder.
        stats.findViewById(R.id.activity_headline_end_time).performClick();
        Screens.pickDay(-11);
        assertEquals("请重新选择日期", Screens.toast());
        assertEquals("结束日期", Screens.text(stats, R.id.activity_headline_end_time));

        // A valid end sends start and end joined by a slash, e.g. day(-10)/day(-3). The end
        // CheckBox is left unchecked.
        stats.findViewById(R.id.activity_headline_end_time).performClick();
        Screens.pickDay(-3);
        Screens.settle(stats);
        assertEquals(Screens.day(-10) + "/" + Screens.day(-3), sent(STATISTICS).fields.get("time_frame"));
        assertEquals(Screens.day(-3), Screens.text(stats, R.id.activity_headline_end_time));
        assertFalse(((android.widget.CheckBox) stats.findViewById(R.id.activity_headline_end_time)).isChecked());
    }
}
