/*
 * Shows one team member's job details (name, join time, phone and a list of circle entries fetched
 * from the seller API) together with a start/end date range the user can pick. onCreate builds the
 * views and the default range, reads manager_id from the intent and the logged-in user id, then
 * requestDates fetches the data and fills the header and the list. The two date pickers only
 * update the start and end fields and their labels; the end picker refuses a date earlier than the
 * current start.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.business.JobDetailsBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.JobDetailsListAdapter;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.TimePickerView;

import io.reactivex.Flowable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class JobDetailsActivitys extends BaseActivity {

    private RecyclerView member_job_rv;
    private TextView sales_start_time, sales_end_time;
    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView member_job_name_tv, join_time_tv, member_job_phone_tv;

    private TimePickerView pvStartTime, pvEndTime;
    /**
     * Dates are kept as yyyy-MM-dd strings; the end picker converts start back through TimeUtil,
     * so start must stay in that pattern.
     */
    private String start = "", end = "";


    private JobDetailsListAdapter adapter;
    /**
     * Shared with the adapter by reference: requestDates appends into this same list and then
     * notifies the adapter, rather than replacing the list.
     */
    private ArrayList<JobDetailsBean.CircleBean> mList;

    private String manager_id = "";
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details_layout);

        // initView does not use manager_id or userId, so reading them afterwards is fine; only
        // requestDates needs them.
        initView();

        manager_id = getIntent().getStringExtra("manager_id");
        userId = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();

        requestDates();
    }

    private void initView() {
        member_job_name_tv = (TextView) findViewById(R.id.member_job_name_tv);
        join_time_tv =  (TextView) findViewById(R.id.join_time_tv);
        member_job_phone_tv = (TextView) findViewById(R.id.member_job_phone_tv);
        member_job_rv = (RecyclerView) findViewById(R.id.member_job_rv);

        sales_start_time = (TextView) findViewById(R.id.sales_start_time);
        sales_end_time = (TextView) findViewById(R.id.sales_end_time);

        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("岗位详情");
        title_back_img.setVisibility(View.VISIBLE);
        title_back_img.setOnClickListener(v -> finish());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);    //设置月份
        calendar.set(Calendar.DATE, 1);     //设置为1号,当前日期既为本月第一天
        // With the day set to 1 above, start becomes the first day of the current month in
        // yyyy-MM-dd, while end below is today.
        start = simpleDateFormat.format(calendar.getTime());
        // The value from TimeUtil.getTime() is treated as seconds, hence the multiplication by
        // 1000 to the milliseconds Date expects.
        long lt = new Long(TimeUtil.getTime());
        Date d1 = new Date(lt * 1000L);
        end = simpleDateFormat.format(d1);

        sales_start_time.setText(start);
        sales_end_time.setText(end);

        member_job_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mList = new ArrayList<>();
        adapter = new JobDetailsListAdapter(this, mList);
        member_job_rv.setAdapter(adapter);

        sales_start_time.setOnClickListener(v -> initStartTimes());
        sales_end_time.setOnClickListener(v -> initEndTimes());
    }

    private void initStartTimes() {
        //开始时间
        pvStartTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // A new picker is built on every tap and opens on today's date, not on the start already
        // chosen.
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);
        //时间选择后回调
        pvStartTime.setOnItemSelectListener(o -> {
                    String timeYear = TimeUtil.getTime();
                    timeYear = TimeUtil.getTime(getTime((Date) o), "yyyy-MM-dd");
                }
        );
        // Only a confirmed selection changes start and its label; the item-select callback above
        // does not touch start.
        pvStartTime.setOnTimeSelectListener(o -> {
            start = getTime((Date) o);

            sales_start_time.setText(start);
        });
        pvStartTime.setOnDismissListener(o -> {
        });


        pvStartTime.show();
    }

    private void initEndTimes() {
        pvEndTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束时间");

        //时间选择后回调
        pvEndTime.setOnItemSelectListener(o -> {
        });
        pvEndTime.setOnTimeSelectListener(o -> {
            String startTime = TimeUtil.getTime(start, "yyyy-MM-dd");
            String endTime = TimeUtil.getTime(getTime((Date) o), "yyyy-MM-dd");
            // Both dates pass through TimeUtil into numeric strings that Long.parseLong compares;
            // the condition holds only when end is strictly earlier than start, so an end equal to
            // start is accepted. On refusal the picker resets to today and end keeps its old
            // value.
            if (Long.parseLong(endTime) <= Long.parseLong(startTime) && Long.parseLong(endTime) != Long.parseLong(startTime)) {
                ToastUtil.showShortToast(this, "请重新选择日期");
                pvEndTime.setTime(new Date());
            } else {
                end = getTime((Date) o);
                sales_end_time.setText(end);
            }
        });
        pvEndTime.setOnDismissListener(o -> {
        });

        pvEndTime.show();
    }

    /**
     * Formats a Date in the same yyyy-MM-dd pattern the class stores and compares; a fresh
     * formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    private void requestDates() {
        // Asks for the details of the logged-in user and the manager_id extra; RestHelper
        // subscribes the Flowable and BaseSubscriber hands back the parsed JobDetailsBean.
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService()
                .jobDetails(userId, manager_id);

        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<JobDetailsBean>(context) {

            @Override
            public void onSuccess(JobDetailsBean bean, int dataSize) {
                // The progress dialog from the base activity is closed in both the success and
                // error paths.
                dismissProgressDialog();

                member_job_name_tv.setText(bean.getUsername());

                // created_time must be a numeric string, since Long.parseLong throws on anything
                // else.
                join_time_tv.setText(TimeUtil.timefromStr(Long.parseLong(bean.getCreated_time())));
                member_job_phone_tv.setText(bean.getPhone());

                // Appends instead of clearing, so each call adds its circles after any rows
                // already shown.
                mList.addAll(bean.getCircle());

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                dismissProgressDialog();
            }
        });
    }
}
