/*
 * Checks the three record screens against scripted server replies. The activity list sends shop,
 * user and page, pages forward on pull-up, restarts on pull-down and keeps its rows when the
 * server refuses. The banner and headline lists show each record, and their 再次发布 buttons start the
 * matching booking form with the record's id. Rows are reached through Screens.row so a test can
 * tap buttons inside them.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The three record lists of 活动/广告: activities, home page banners and headlines; each row books again. */
public class AdvertisingRecordsTest extends JobTest {

    private static final String LISTS = "http://www.seller.example/index.php/Home/ShopActivity/lists";
    private static final String API = HomePageAdvertisingActivityTest.API;
    /**
     * Two records that differ in city_id: "0" must show as 全国 and "110100" as 本地.
     */
    private static final String BANNERS = "{\"status\":200,\"result\":[{\"id\":\"7\",\"banner_id\":\"55\",\"title\":\"年终大促\","
            + "\"time_string\":\"2024-01-01至2024-01-03\",\"surplus_time\":\"0\",\"city_id\":\"0\",\"money\":\"60.00\"},"
            + "{\"id\":\"8\",\"banner_id\":\"56\",\"title\":\"新品上市\",\"time_string\":\"2024-02-01至2024-02-02\",\"surplus_time\":\"0\","
            + "\"city_id\":\"110100\",\"money\":\"10.00\"}]}";

    @Before
    public void shopOwner() throws Exception {
        loginAs(OWNER);
    }

    /**
     * Builds a status-200 list reply with one activity per name, in order; each activity_id is the
     * name's hashCode, so a test can predict the id a row passes on. No names gives an empty
     * result array.
     */
    private static String activities(String... names) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            // The comma goes before every row but the first, keeping the JSON array valid.
            rows.append(i == 0 ? "" : ",").append("{\"activity_id\":\"").append(names[i].hashCode()).append("\",\"name\":\"").append(names[i])
                    .append("\",\"time_string\":\"2024-05-01至2024-05-07\",\"surplus_time\":\"0\"}");
        }
        return "{\"status\":200,\"result\":[" + rows + "]}";
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.activity_record_recycleview);
    }

    /** Row {@code position} of a record screen's list, laid out as the screen shows it. */
    private static View row(Activity screen, int position) {
        return Screens.row(list(screen), position);
    }

    @Test
    public void activityRecordsPageOnAndRowBooksAgain() throws Exception {
        // The first load asks for page 1 of the logged-in shop and user.
        reply(LISTS, activities("周年庆", "开业酬宾"));
        ActivityRecordActivity records = open(ActivityRecordActivity.class);
        assertEquals("101", sent(LISTS).fields.get("shop_id"));
        assertEquals("1001", sent(LISTS).fields.get("user_id"));
        assertEquals("1", sent(LISTS).fields.get("page"));
        // A surplus_time of "0" is shown as 00:00:00.
        assertTrue(Screens.show(records).contains("周年庆\n  活动时间: 2024-05-01至2024-05-07\n  再次发布\n  00:00:00"));

        // A pull-up asks for page 2 and appends its one row to the two already shown, giving 3.
        reply(LISTS, activities("春季特卖"));
        Screens.pullUp(records.findViewById(R.id.activity_record_refresh));
        Screens.settle(records);
        assertEquals("2", sent(LISTS).fields.get("page"));
        assertEquals(3, list(records).getAdapter().getItemCount());

        // A pull-down starts again from page 1 and replaces the list, leaving just the one new
        // row.
        reply(LISTS, activities("夏季特卖"));
        Screens.pullDown(records.findViewById(R.id.activity_record_refresh));
        Screens.settle(records);
        assertEquals("1", sent(LISTS).fields.get("page"));
        assertEquals(1, list(records).getAdapter().getItemCount());

        row(records, 0).findViewById(R.id.item_activity_record_again).performClick();
        Intent again = shadowOf(records).getNextStartedActivity();
        assertEquals(ActivityReleaseActivity.class.getName(), again.getComponent().getClassName());
        // After the refresh, row 0 is 夏季特卖, so the id passed on is that name's hashCode.
        assertEquals(String.valueOf("夏季特卖".hashCode()), again.getStringExtra("id"));
    }

    @Test
    public void refusedListKeepsTheRows() throws Exception {
        reply(LISTS, activities("周年庆"));
        ActivityRecordActivity records = open(ActivityRecordActivity.class);
        // A status-400 reply to the next page must not clear or change what is already listed.
        reply(LISTS, "{\"status\":400,\"msg\":\"没有更多了\"}");
        Screens.pullUp(records.findViewById(R.id.activity_record_refresh));
        Screens.settle(records);
        assertEquals(1, list(records).getAdapter().getItemCount());
    }

    @Test
    public void bannerRecordsShowScopeAndBookAgain() throws Exception {
        reply(API + "getBannerList", BANNERS);
        HomepageAdvertisingRecordActivity records = open(HomepageAdvertisingRecordActivity.class);
        assertEquals("101", sent(API + "getBannerList").fields.get("shop_id"));
        String shown = Screens.show(records);
        assertTrue(shown, shown.contains("年终大促\n  广告时间: 2024-01-01至2024-01-03\n  广告费用: 60.00\n  广告范围: 全国"));
        assertTrue(shown, shown.contains("新品上市\n  广告时间: 2024-02-01至2024-02-02\n  广告费用: 10.00\n  广告范围: 本地"));
        // Row 1 is the 本地 record; its button passes the record's id 8, not its banner_id 56.
        row(records, 1).findViewById(R.id.item_headline_record_again).performClick();
        Intent again = shadowOf(records).getNextStartedActivity();
        assertEquals(HomePageAdvertisingActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("8", again.getStringExtra("id"));
    }

    @Test
    public void headlineRecordsBookAgain() throws Exception {
        // The headline list reads the same shape of reply, so BANNERS serves here too; row 0
        // passes id 7.
        reply(API + "getHeadlineList", BANNERS);
        HeadlineRecordActivity records = open(HeadlineRecordActivity.class);
        assertEquals("1", sent(API + "getHeadlineList").fields.get("page"));
        row(records, 0).findViewById(R.id.item_headline_record_again).performClick();
        Intent again = shadowOf(records).getNextStartedActivity();
        assertEquals(HeadlineActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("7", again.getStringExtra("id"));
    }
}
