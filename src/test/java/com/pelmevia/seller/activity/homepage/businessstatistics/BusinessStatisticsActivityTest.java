package com.pelmevia.seller.activity.homepage.businessstatistics;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.pelmevia.seller.JobTest;
import com.pelmevia.seller.R;
import com.pelmevia.seller.Screens;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BusinessStatisticsActivityTest extends JobTest {

    static final String OWNER = "{\"identity\":\"shop\",\"shop_id\":\"101\",\"name\":\"一号店\",\"count\":\"1\",\"sub_account\":\"0\","
            + "\"shop\":{\"shop_id\":\"101\",\"is_check\":\"2\"},\"user\":{\"user_id\":\"1001\",\"phone\":\"13800001234\"}}";
    private static final String STATISTICS = "https://www.seller-api.example/index.php/Home/V2Shop2/businessStatistics";
    private static final String GOODS = "{\"img\":[],\"clicks\":\"10\",\"brand\":\"农夫\",\"name\":\"山泉水\",\"model\":\"550ml\","
            + "\"sales_volume\":\"300\",\"order_number\":\"100\"}";
    private static final String PAGE = "{\"status\":200,\"result\":{\"statistics\":{\"amount_of_cash\":\"1200.00\",\"sales_volume\":\"3000.00\","
            + "\"order_number\":\"25\",\"profit\":\"800.00\",\"start_time\":\"2024-05-01\",\"end_time\":\"2024-05-20\"},\"list\":[" + GOODS + "]}}";

    /** As MainActivity's 业务统计 tile opens it. */
    private BusinessStatisticsActivity openAs(String login, String identity, boolean partner) throws Exception {
        loginAs(login);
        return open(BusinessStatisticsActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusinessStatisticsActivity.class)
                .putExtra("identity", identity).putExtra("isPartner", partner));
    }

    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Confirms the date picker that is showing, moved {@code days} days from today. */
    static void pickDay(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        find(picker.getWindow().getDecorView(), wheels, texts);
        wheels.get(0).setCurrentItem(day.get(Calendar.YEAR) - 1990);
        wheels.get(1).setCurrentItem(day.get(Calendar.MONTH));
        wheels.get(2).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        for (TextView text : texts) {
            if ("确定".equals(text.getText().toString())) {
                text.performClick();
            }
        }
    }

    private static void find(View view, List<WheelView> wheels, List<TextView> texts) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), wheels, texts);
            }
        }
    }

    static String day(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Drags the list's pull layout up past its end, as a person loads the next page. */
    static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() - 1;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y - 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, y - 400, 0));
    }

    @Test
    public void ownerSeesThisMonthsShopStatistics() throws Exception {
        reply(STATISTICS, PAGE);
        BusinessStatisticsActivity stats = openAs(OWNER, "shop", false);
        assertEquals("1001", sent(STATISTICS).fields.get("user_id"));
        assertEquals("101", sent(STATISTICS).fields.get("shop_id"));
        assertEquals("1", sent(STATISTICS).fields.get("type"));
        assertEquals("1", sent(STATISTICS).fields.get("page"));
        assertEquals(new SimpleDateFormat("yyyy-MM-").format(new Date()) + "01/" + day(0), sent(STATISTICS).fields.get("time_frame"));
        assertEquals("1200.00", Screens.text(stats, R.id.activity_business_statistics_income_tv));
        assertEquals("3000.00", Screens.text(stats, R.id.activity_business_statistics_total_tv));
        assertEquals("25", Screens.text(stats, R.id.activity_business_statistics_total_order_tv));
        assertEquals("800.00", Screens.text(stats, R.id.activity_business_statistics_total_profit_tv));
        assertEquals("2024-05-01", Screens.text(stats, R.id.activity_headline_start_time));
        View goods = row((RecyclerView) stats.findViewById(R.id.activity_business_statistics_recycleview), 0);
        assertEquals("农夫 山泉水 550ml", ((TextView) goods.findViewById(R.id.item_business_statistics_name)).getText().toString());
        assertEquals("交易总额: 300元", ((TextView) goods.findViewById(R.id.item_business_statistics_deal)).getText().toString());
        assertEquals("销售数量: 100件", ((TextView) goods.findViewById(R.id.item_business_statistics_sell)).getText().toString());
    }

    @Test
    public void partnerClerkAsksForPartnerStatistics() throws Exception {
        reply(STATISTICS, "{\"status\":400,\"msg\":\"暂无统计权限\"}");
        openAs(OWNER.replace("\"identity\":\"shop\"", "\"identity\":\"sub_shop\""), "sub_shop", true);
        assertEquals("2", sent(STATISTICS).fields.get("type"));
        assertEquals("暂无统计权限", Screens.toast());
    }

    @Test
    public void ownerSortsAndLoadsMore() throws Exception {
        reply(STATISTICS, PAGE);
        BusinessStatisticsActivity stats = openAs(OWNER, "shop", false);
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

        pullUp(stats.findViewById(R.id.activity_business_statistics_refresh));
        Screens.settle(stats);
        assertEquals("2", sent(STATISTICS).fields.get("page"));
        assertEquals("2", sent(STATISTICS).fields.get("sort"));
        assertEquals(2, ((RecyclerView) stats.findViewById(R.id.activity_business_statistics_recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void ownerPicksADateRange() throws Exception {
        reply(STATISTICS, "{\"status\":200,\"result\":{\"list\":[]}}");
        BusinessStatisticsActivity stats = openAs(OWNER, "shop", false);
        stats.findViewById(R.id.activity_headline_end_time).performClick();
        pickDay(0);
        Screens.settle(stats);
        assertEquals(new SimpleDateFormat("yyyy-MM-").format(new Date()) + "01/" + day(0), sent(STATISTICS).fields.get("time_frame"));

        stats.findViewById(R.id.activity_headline_start_time).performClick();
        pickDay(-10);
        Screens.settle(stats);
        assertEquals(day(-10), Screens.text(stats, R.id.activity_headline_start_time));
        assertEquals("结束日期", Screens.text(stats, R.id.activity_headline_end_time));

        stats.findViewById(R.id.activity_headline_end_time).performClick();
        pickDay(-11);
        assertEquals("请重新选择日期", Screens.toast());
        assertEquals("结束日期", Screens.text(stats, R.id.activity_headline_end_time));

        stats.findViewById(R.id.activity_headline_end_time).performClick();
        pickDay(-3);
        Screens.settle(stats);
        assertEquals(day(-10) + "/" + day(-3), sent(STATISTICS).fields.get("time_frame"));
        assertEquals(day(-3), Screens.text(stats, R.id.activity_headline_end_time));
        assertFalse(((android.widget.CheckBox) stats.findViewById(R.id.activity_headline_end_time)).isChecked());
    }
}
