/*
 * Shows a shop's activity records, each with a button that reopens ActivityReleaseActivity for
 * that activity id and a live remaining-time countdown. Each bind cancels the row's previous timer
 * and starts a one-second CountDownTimer from the record's remaining seconds. It stores that timer
 * in the map so cancelAllTimers can stop the running timers when the list goes away.
 */
package com.pelmevia.seller.adapter.homepage;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmevia.common.utils.TimeTools;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.homepage.advertising.ActivityReleaseActivity;
import com.pelmevia.seller.entitys.ShopActivityListsBean;

import java.util.List;

/**
 * Activity records with a live countdown per row. Timers are kept in countDownCounters, keyed by
 * the hash of the row's view, so a rebound row can find and cancel its old timer.
 */
public class ActivityRecordAdapter extends BaseQuickAdapter<ShopActivityListsBean, BaseViewHolder> {

    private SparseArray<CountDownTimer> countDownCounters = new SparseArray();

    /**
     * Scratch reference reused by convert; after a bind it holds the timer looked up or started
     * for that row.
     */
    public CountDownTimer countDownTimer;

    public ActivityRecordAdapter(List<ShopActivityListsBean> list) {
        super(R.layout.item_activity_record, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopActivityListsBean item) {
        helper.setText(R.id.item_activity_record_title, item.getName());
        helper.setText(R.id.item_activity_record_time, "活动时间: " + item.getTime_string());
        helper.getView(R.id.item_activity_record_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityReleaseActivity.class);
                intent.putExtra("id", item.getActivity_id());
                mContext.startActivity(intent);
            }
        });
        // Cancel the timer already running for this row before starting a new one, so two
        // timers never write into the same row.
        countDownTimer = countDownCounters.get(helper.itemView.hashCode());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // surplus_time is in seconds, so "90" gives 90000 ms; a null or non-numeric value makes
        // parseLong throw NumberFormatException.
        long times = Long.parseLong(item.getSurplus_time()) * 1000L;
        if (times > 0) {
            countDownTimer = new CountDownTimer(times, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    /** 根据时间长度获取时间**/
                    String timeByLong = TimeTools.getCountTimeByLong(millisUntilFinished);
                    helper.setText(R.id.item_activity_record_time_count, timeByLong);
                }

                // Nothing runs at the end, so the text from the last tick stays on screen rather
                // than switching to zero.
                @Override
                public void onFinish() {
                }
            }.start();
            // Replaces any entry for the same view, so the map holds one timer per row view.
            countDownCounters.put(helper.itemView.hashCode(), countDownTimer);
        } else {
            // A zero or negative remainder starts no timer; the old one was already cancelled
            // above.
            helper.setText(R.id.item_activity_record_time_count,  "00:00:00");
        }

    }

    /**
     * Cancels every timer stored in the map but leaves the entries in place; it is meant for
     * teardown of the hosting screen, so ticks stop writing into views.
     */
    public void cancelAllTimers() {
        if (countDownCounters == null) {
            return;
        }
        Log.e("TAG", "size :  " + countDownCounters.size());
        for (int i = 0, length = countDownCounters.size(); i < length; i++) {
            CountDownTimer cdt = countDownCounters.get(countDownCounters.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }
}
