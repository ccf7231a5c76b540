package com.pelmevia.seller.activity.homepage.shopset;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.pelmevia.seller.activity.homepage.shopset.ShopSetActivityTest.OWNER;
import static com.pelmevia.seller.activity.homepage.shopset.ShopSetActivityTest.SHOP_INFO;
import static com.pelmevia.seller.activity.homepage.shopset.ShopSetActivityTest.row;
import static com.pelmevia.seller.activity.homepage.shopset.SuspensionOfBusinessActivityTest.MORE_SETTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OpeningHoursActivityTest extends JobTest {

    private static final String HOURS;

    static {
        StringBuilder rows = new StringBuilder("[{\\\"day\\\":\\\"0\\\",\\\"start\\\":\\\"00:00\\\",\\\"end\\\":\\\"23:59\\\",\\\"is_on\\\":\\\"0\\\"}");
        for (int day = 1; day <= 7; day++) {
            rows.append(",{\\\"day\\\":\\\"").append(day).append("\\\",\\\"start\\\":\\\"08:00\\\",\\\"end\\\":\\\"22:00\\\",\\\"is_on\\\":\\\"1\\\"}");
        }
        HOURS = "{\"status\":200,\"result\":{\"shop\":{\"shop_id\":\"101\"},\"shop_ext\":{\"business\":\"" + rows + "]\"}}}";
    }

    /** Picks start and end on the shown time picker (hour and minute wheels) and confirms. */
    static void pick(int startHour, int startMinute, int endHour, int endMinute) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(startHour);
        ((WheelView) picker.findViewById(R.id.options2)).setCurrentItem(startMinute);
        ((WheelView) picker.findViewById(R.id.options3)).setCurrentItem(endHour);
        ((WheelView) picker.findViewById(R.id.options4)).setCurrentItem(endMinute);
        button(picker.getWindow().getDecorView(), "确定").performClick();
    }

    static View button(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String rowText(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.item_notice_set_name)).getText().toString();
    }

    @Test
    public void ownerSetsMondayHours() throws Exception {
        loginAs(OWNER);
        reply(SHOP_INFO, HOURS);
        reply(MORE_SETTING, "{\"status\":200,\"msg\":\"设置成功\"}");
        OpeningHoursActivity hours = open(OpeningHoursActivity.class);
        RecyclerView days = hours.findViewById(R.id.activity_opening_hours_recycleview);
        assertEquals("周一  08:00 - 22:00", rowText(days, 1));
        row(days, 1).findViewById(R.id.item_notice_set_name).performClick();
        pick(9, 30, 21, 0);
        assertEquals("周一  09:30 - 21:00", rowText(days, 1));

        hours.findViewById(R.id.title_right_text).performClick();
        Screens.settle(hours);
        JSONArray business = new JSONArray(sent(MORE_SETTING).fields.get("business"));
        assertEquals(8, business.length());
        assertEquals("09:30", business.getJSONObject(1).getString("start"));
        assertEquals("21:00", business.getJSONObject(1).getString("end"));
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
        row(days, 2).findViewById(R.id.item_notice_set_name).performClick();
        pick(22, 0, 2, 0);
        assertEquals("结束时间必须大于开始时间", Screens.toast());
        row(days, 2).findViewById(R.id.item_notice_set_name).performClick();
        pick(10, 30, 10, 15);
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
        row(days, 0).findViewById(R.id.item_notice_set_cb).performClick();
        Screens.settle(hours);
        row(days, 3).findViewById(R.id.item_notice_set_cb).performClick();
        Screens.settle(hours);
        hours.findViewById(R.id.title_right_text).performClick();
        Screens.settle(hours);
        JSONArray business = new JSONArray(sent(MORE_SETTING).fields.get("business"));
        assertEquals("1", business.getJSONObject(0).getString("is_on"));
        for (int day = 1; day <= 7; day++) {
            assertEquals("day " + day, "0", business.getJSONObject(day).getString("is_on"));
        }
    }
}
