/*
 * Exercises the opening-hours screen, which reads a per-day schedule from the shop-info reply and
 * sends it back as one JSON array string. Row 0 is an every-day entry and rows 1 to 7 are the
 * weekdays. Tapping a row's name opens a start and end picker that Screens.pick answers, and
 * tapping a row's checkbox switches that day. The saved business field is parsed with JSONArray to
 * check each day's start, end and is_on.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.support.v7.widget.RecyclerView;

import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.json.JSONArray;
import org.junit.Test;

import static com.pelmevia.seller.activity.homepage.shopset.ShopSetActivityTest.SHOP_INFO;
import static com.pelmevia.seller.activity.homepage.shopset.SuspensionOfBusinessActivityTest.MORE_SETTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpeningHoursActivityTest extends JobTest {

    /**
     * The shop-info reply's business field is itself a JSON array held as a string, hence the
     * doubled escaping. Day 0 runs 00:00 to 23:59 and is off; days 1 to 7 run 08:00 to 22:00 and
     * are on.
     */
    private static final String HOURS;

    static {
        StringBuilder rows = new StringBuilder("[{\\\"day\\\":\\\"0\\\",\\\"start\\\":\\\"00:00\\\",\\\"end\\\":\\\"23:59\\\",\\\"is_on\\\":\\\"0\\\"}");
        for (int day = 1; day <= 7; day++) {
            rows.append(",{\\\"day\\\":\\\"").append(day).append("\\\",\\\"start\\\":\\\"08:00\\\",\\\"end\\\":\\\"22:00\\\",\\\"is_on\\\":\\\"1\\\"}");
        }
        HOURS = "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\"},\"shop_ext\":{\"business\":\"" + rows + "]\"}}}";
    }

    /**
     * The label is the day name, two spaces, then the time range, for example 周一  08:00 - 22:00.
     */
    private static String rowText(RecyclerView list, int i) {
        return Screens.text(Screens.row(list, i), R.id.item_notice_set_name);
    }

    @Test
    public void ownerSetsMondayHours() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, HOURS);
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        OpeningHoursActivity hours = open(OpeningHoursActivity.class);
        RecyclerView days = hours.findViewById(R.id.activity_opening_hours_recycleview);
        assertEquals("周一  08:00 - 22:00", rowText(days, 1));
        Screens.row(days, 1).findViewById(R.id.item_notice_set_name).performClick();
        // The arguments are start hour, start minute, end hour and end minute, as the label check
        // shows: 9, 30, 21, 0 becomes 09:30 - 21:00.
        Screens.pick(9, 30, 21, 0);
        assertEquals("周一  09:30 - 21:00", rowText(days, 1));

        hours.findViewById(R.id.title_right_text).performClick();
        Screens.settle(hours);
        JSONArray business = new JSONArray(sent(MORE_SETTING).fields.get("business"));
        // All eight entries are sent, including the every-day entry at index 0, even though only
        // one day was edited.
        assertEquals(8, business.length());
        assertEquals("09:30", business.getJSONObject(1).getString("start"));
        assertEquals("21:00", business.getJSONObject(1).getString("end"));
        // Tuesday keeps its loaded 08:00, so editing one row leaves the others as they came from
        // the reply.
        assertEquals("08:00", business.getJSONObject(2).getString("start"));
        assertEquals("设置成功", Screens.toast());
        assertTrue(hours.isFinishing());
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, HOURS);
        OpeningHoursActivity hours = open(OpeningHoursActivity.class);
        RecyclerView days = hours.findViewById(R.id.activity_opening_hours_recycleview);
        Screens.row(days, 2).findViewById(R.id.item_notice_set_name).performClick();
        // 22:00 to 02:00 is refused rather than read as running past midnight.
        Screens.pick(22, 0, 2, 0);
        assertEquals("结束时间必须大于开始时间", Screens.toast());
        Screens.row(days, 2).findViewById(R.id.item_notice_set_name).performClick();
        // The same hour with an earlier end minute, 10:30 to 10:15, is refused too. After both
        // refusals the row still shows its loaded range.
        Screens.pick(10, 30, 10, 15);
        assertEquals("结束时间必须大于开始时间", Screens.toast());
        assertEquals("周二  08:00 - 22:00", rowText(days, 2));
    }

    @Test
    public void everyDaySwitchTurnsTheWeekdaysOff() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, HOURS);
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        OpeningHoursActivity hours = open(OpeningHoursActivity.class);
        RecyclerView days = hours.findViewById(R.id.activity_opening_hours_recycleview);
        Screens.row(days, 0).findViewById(R.id.item_notice_set_cb).performClick();
        // Settling after each checkbox tap lets the list redraw before the next row is looked up.
        Screens.settle(hours);
        Screens.row(days, 3).findViewById(R.id.item_notice_set_cb).performClick();
        Screens.settle(hours);
        hours.findViewById(R.id.title_right_text).performClick();
        Screens.settle(hours);
        JSONArray business = new JSONArray(sent(MORE_SETTING).fields.get("business"));
        // Switching on the every-day row turns day 0 on and all seven weekdays off in the sent
        // array. The later tap on day 3 does not bring that day back on.
        assertEquals("1", business.getJSONObject(0).getString("is_on"));
        for (int day = 1; day <= 7; day++) {
            assertEquals("day " + day, "0", business.getJSONObject(day).getString("is_on"));
        }
    }
}
