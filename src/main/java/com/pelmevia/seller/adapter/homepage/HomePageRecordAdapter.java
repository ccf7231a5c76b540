/*
 * Binds each row of a headline push-record list: title, ad time, fee, scope text, and a button
 * that opens HomePageAdvertisingActivity with the record's id. Each row also runs a live countdown
 * of the remaining time using a CountDownTimer. Timers are kept in two places: in
 * countDownCounters, keyed by the banner id's hashCode, and as a tag on the row view. On each
 * bind, convert cancels the timer previously attached to that row and the one stored for the same
 * banner before starting a fresh one. countDownEndTimes remembers each bean's end instant, so
 * rebinding resumes a countdown rather than restarting it. cancelAllTimers stops every stored
 * timer but keeps the entries.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.utils.TimeTools;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.advertising.HomePageAdvertisingActivity;
import com.pelmevia.seller.entitys.HomePageRecordBean;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 头条推送记录Adapter
 */
public class HomePageRecordAdapter extends BaseQuickAdapter<HomePageRecordBean, BaseViewHolder> {

    /**
     * Holds one timer per banner, keyed by getBanner_id().hashCode(). A new bind of the same
     * banner cancels the stored timer and then overwrites the entry.
     */
    private SparseArray<CountDownTimer> countDownCounters;

    /**
     * Countdown end time (elapsedRealtime) per bound item, so a rebind continues the same countdown.
     */
    private final Map<HomePageRecordBean, Long> countDownEndTimes = new WeakHashMap<>();

    public HomePageRecordAdapter(List<HomePageRecordBean> mDatas) {
        super(R.layout.item_headline_record, mDatas);
        countDownCounters = new SparseArray<>();
    }

    /**
     * Cancels each timer still held in countDownCounters but leaves the entries in the array. The
     * Log call only reports how many there are.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        } else {
            Log.e("TAG", "size :  " + countDownCounters.size());
            int size = countDownCounters.size();

            for (int i = 0; i < size; i++) {
                CountDownTimer timer = countDownCounters.get(countDownCounters.keyAt(i));
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
    }

    /**
     * Holds the timer that convert most recently looked up or created. It is reassigned on every
     * bind, so it does not track any single row.
     */
    public CountDownTimer countDownTimer;

    @Override
    protected void convert(BaseViewHolder helper, final HomePageRecordBean item) {
        helper.setText(R.id.item_headline_record_title, item.getTitle());
        helper.setText(R.id.item_headline_record_time, "广告时间: " + item.getTime_string());
        helper.setText(R.id.item_headline_record_money, "广告费用: " + item.getMoney());

        // A city_id of "0" shows the nationwide text "全国", and any other value shows "本地". A null
        // city_id throws NullPointerException here.
        boolean city_id = item.getCity_id().equals("0");
        helper.setText(R.id.item_headline_record_address, "广告范围: " + (city_id ? "全国" : "本地"));

        helper.getView(R.id.item_headline_record_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HomePageAdvertisingActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });

        // Stops the timer of whatever banner this row showed before, so it no longer writes here.
        Object previousTimer = helper.itemView.getTag(R.id.item_headline_record_time_count);
        if (previousTimer instanceof CountDownTimer) {
            ((CountDownTimer) previousTimer).cancel();
        }

        // 通过key把它对应的countDown从map中取出.
        countDownTimer = countDownCounters.get(item.getBanner_id().hashCode());
        // Cancelling the timer stored for this banner keeps two timers from writing the same
        // countdown when the banner is rebound to a different row.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Example: if surplus_time is "90" at the first bind, the end time is now plus 90000 ms. A
        // rebind 30 s later computes a remaining time of 60000, so the countdown resumes at one
        // minute. A non-numeric surplus_time makes parseLong throw.
        Long endTime = countDownEndTimes.get(item);
        if (endTime == null) {
            endTime = SystemClock.elapsedRealtime() + Long.parseLong(item.getSurplus_time()) * 1000;
            countDownEndTimes.put(item, endTime);
        }
        long millisInFuture = endTime - SystemClock.elapsedRealtime();

        // When there is zero or negative time left, no timer is started and "00:00:00" is written
        // directly.
        if (millisInFuture > 0) {
            // The timer ticks every 1000 ms, and onTick receives the milliseconds remaining, which
            // TimeTools formats for display.
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisInFuture) {
                    String countTimeByLong = TimeTools.getCountTimeByLong(millisInFuture);
                    // Writes through the holder captured at bind time. The tag cancellation above
                    // is what stops a reused row from receiving ticks for a banner it no longer
                    // shows.
                    helper.setText(R.id.item_headline_record_time_count, countTimeByLong);
                }

                @Override
                public void onFinish() {
                }
            }.start();
            countDownCounters.put(item.getBanner_id().hashCode(), countDownTimer);
            // The tag is the handle the next bind of this row uses to cancel this timer.
            helper.itemView.setTag(R.id.item_headline_record_time_count, countDownTimer);
        } else {
            helper.setText(R.id.item_headline_record_time_count, "00:00:00");
        }
    }
}
