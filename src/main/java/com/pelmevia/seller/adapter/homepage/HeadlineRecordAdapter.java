/*
 * Binds headline ad records: title, time, fee, scope, a button that opens HeadlineActivity with
 * the record id, and a countdown that ticks every second. The end time is computed once per bean
 * from surplus_time and kept in a weak map, so rebinding resumes the same countdown rather than
 * restarting it. Running timers are tracked both in a SparseArray keyed by the banner id's
 * hashCode and in the row view's tag, so a rebind can stop the old timer. cancelAllTimers stops
 * every timer in the array.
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
import com.pelmevia.seller.activity.homepage.advertising.HeadlineActivity;
import com.pelmevia.seller.entitys.HomePageRecordBean;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class HeadlineRecordAdapter extends BaseQuickAdapter<HomePageRecordBean, BaseViewHolder> {
    private SparseArray<CountDownTimer> countDownCounters;
    /**
     * Countdown end time (elapsedRealtime) per bound item, so a rebind continues the same countdown.
     */
    private final Map<HomePageRecordBean, Long> countDownEndTimes = new WeakHashMap<>();
    public HeadlineRecordAdapter(List<HomePageRecordBean> data) {
        super(R.layout.item_headline_record, data);
        countDownCounters = new SparseArray<>();
    }

    /**
     * This holds the timer most recently looked up or created by convert.
     */
    public CountDownTimer countDownTimer;

    /**
     * Timers are cancelled but stay in the array. Row tags are left unchanged.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        Log.e("TAG","size :  "+countDownCounters.size());
        for (int i = 0, length = countDownCounters.size(); i < length; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomePageRecordBean item) {
        helper.setText(R.id.item_headline_record_title, item.getTitle());
        helper.setText(R.id.item_headline_record_time, "广告时间: "+item.getTime_string()+"");
        helper.setText(R.id.item_headline_record_money, "广告费用: "+item.getMoney()+"");
        // City id "0" selects the nationwide label; any other value selects the local one.
        boolean b = item.getCity_id().equals("0");
        helper.setText(R.id.item_headline_record_address, "广告范围: "+(b ? "全国": "本地"));

        helper.getView(R.id.item_headline_record_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        HeadlineActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });

        // Any earlier timer for this row or this banner is stopped, so rebinding never leaves two
        // timers writing the countdown.
        Object previousTimer = helper.itemView.getTag(R.id.item_headline_record_time_count);
        if (previousTimer instanceof CountDownTimer) {
            ((CountDownTimer) previousTimer).cancel();
        }
        helper.itemView.setTag(R.id.item_headline_record_time_count, null);
        // This also stops a timer for the same banner that is still running on a different row.
        countDownTimer = countDownCounters.get(item.getBanner_id().hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        Long endTime = countDownEndTimes.get(item);
        if (endTime == null) {
            // surplus_time is in seconds and must parse as a long. For example, "90" sets the end
            // time to now plus 90000 ms. A rebind 30 s later then gives millisInFuture 60000.
            endTime = SystemClock.elapsedRealtime() + Long.parseLong(item.getSurplus_time()) * 1000;
            countDownEndTimes.put(item, endTime);
        }
        long millisInFuture = endTime - SystemClock.elapsedRealtime();
        // Time already used up shows a fixed zero text, and no timer is started.
        if (millisInFuture > 0) {
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String timeCount = TimeTools.getCountTimeByLong(millisUntilFinished);
                    helper.setText(R.id.item_headline_record_time_count,timeCount);
                }

                // Nothing is written at the end, so the text stays as the last tick left it.
                @Override
                public void onFinish() {

                }
            }.start();
            // The timer is stored under both keys so that the next bind of this row or this banner
            // can cancel it, and so that cancelAllTimers can reach it.
            countDownCounters.put(item.getBanner_id().hashCode(), countDownTimer);
            helper.itemView.setTag(R.id.item_headline_record_time_count, countDownTimer);
        } else {
            helper.setText(R.id.item_headline_record_time_count,"00:00:00");
        }
    }
}
