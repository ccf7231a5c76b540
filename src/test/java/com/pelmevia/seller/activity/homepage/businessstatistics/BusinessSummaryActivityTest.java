/*
 * Drives the business summary ranking screen. It checks the request it sends, the rank, shop and
 * money columns, and how the date range and paging behave. The first test reads single cells
 * through cell. The second changes the range with the two pickers, then pulls up twice, swapping
 * the canned reply between pulls: the second page is empty and the next request is refused.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics;

import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class BusinessSummaryActivityTest extends JobTest {

    private static final String SUMMARY = "https://www.seller-api.example/index.php/Home/V2Shop2/businessSummary";
    private static final String SHOPS = "{\"status\":200,\"result\":{\"list\":[{\"name\":\"一号店\",\"sales_volume\":\"5000.00\",\"address\":\"建国路1号\"},"
            + "{\"name\":\"二号店\",\"sales_volume\":\"3200.00\",\"address\":\"建国路2号\"}]}}";

    /**
     * cell returns the text of view id in row i of the ranking list, so a test can check one
     * column of one shop.
     */
    private static String cell(BusinessSummaryActivity summary, int i, int id) {
        return Screens.text(Screens.row((RecyclerView) summary.findViewById(R.id.activity_business_summary_recycleview), i), id);
    }

    @Test
    public void ownerSeesTheShopRanking() throws Exception {
        loginAs(OWNER);
        reply(SUMMARY, SHOPS);
        BusinessSummaryActivity summary = open(BusinessSummaryActivity.class);
        assertEquals("1001", sent(SUMMARY).fields.get("user_id"));
        assertEquals("1", sent(SUMMARY).fields.get("page"));
        assertEquals(new SimpleDateFormat("yyyy-MM-").format(new Date()) + "01/" + Screens.day(0), sent(SUMMARY).fields.get("time_frame"));
        // The rank column shows the 1-based position, so row index 1 shows 2. Shop name and money
        // come straight from the list item.
        assertEquals("2", cell(summary, 1, R.id.item_business_summary_sort));
        assertEquals("二号店", cell(summary, 1, R.id.item_business_summary_shop));
        assertEquals("3200.00", cell(summary, 1, R.id.item_business_summary_money));
    }

    @Test
    public void ownerChangesTheRangeAndLoadsMore() throws Exception {
        loginAs(OWNER);
        reply(SUMMARY, SHOPS);
        BusinessSummaryActivity summary = open(BusinessSummaryActivity.class);
        summary.findViewById(R.id.activity_business_summary_start_time).performClick();
        Screens.pickDay(-20);
        summary.findViewById(R.id.activity_business_summary_end_time).performClick();
        // An end one day before the start is refused with a toast. Picking the same day as the
        // start is accepted and sends day(-20)/day(-20).
        Screens.pickDay(-21);
        assertEquals("请重新选择日期", Screens.toast());
        summary.findViewById(R.id.activity_business_summary_end_time).performClick();
        Screens.pickDay(-20);
        Screens.settle(summary);
        assertEquals(Screens.day(-20) + "/" + Screens.day(-20), sent(SUMMARY).fields.get("time_frame"));

        // Swapping the reply before each pull lets one test see both an empty page and a refusal.
        reply(SUMMARY, "{\"status\":200,\"result\":{\"list\":[]}}");
        Screens.pullUp(summary.findViewById(R.id.activity_business_summary_refresh));
        Screens.settle(summary);
        assertEquals("2", sent(SUMMARY).fields.get("page"));
        reply(SUMMARY, "{\"status\":400,\"msg\":\"没有更多了\"}");
        Screens.pullUp(summary.findViewById(R.id.activity_business_summary_refresh));
        Screens.settle(summary);
        // The pull after the empty page again asks for page 2, and the 400 msg appears as a toast.
        // The two first-page rows remain.
        assertEquals("2", sent(SUMMARY).fields.get("page"));
        assertEquals("没有更多了", Screens.toast());
        assertEquals(2, ((RecyclerView) summary.findViewById(R.id.activity_business_summary_recycleview)).getAdapter().getItemCount());
    }
}
