/*
 * Shows a paged sales summary for a chosen date range and loads the first page on open. initView
 * sets user_id and the default range in start and end, which getData sends as "start/end" together
 * with page. Pull to refresh resets page to 1 and load more increments it. getData's callbacks
 * replace or extend listBeans, which the adapter shares, and roll page back when a later page
 * fails or comes back empty. Choosing a start date only changes the label, while a valid end date
 * resets page and reloads.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.BuusinessSummaryAdapter;
import com.pelmevia.seller.business.BusinessStatisticsService;
import com.pelmevia.seller.entitys.BusinessSummaryBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 经营汇总：所选时间段内各店铺的销售额排行。时间段默认为本月 1 号到今天。
 */
public class BusinessSummaryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private TextView activity_business_summary_start_time;
    private TextView activity_business_summary_end_time;
    private SmartRefreshLayout activity_business_summary_refresh;
    private RecyclerView activity_business_summary_recycleview;
    private BuusinessSummaryAdapter adapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<BusinessSummaryBean.ListBean> listBeans = new ArrayList<>();
    private TimePickerView pvStartTime, pvEndTime;
    private String user_id;
    /**
     * Dates as "yyyy-MM-dd"; start can change without a reload, and end only changes together with
     * one.
     */
    private String start = "", end = "";
    /**
     * 从 1 开始的页码。刷新和换时间段都回到 1，加载更多先加一再请求。
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_summary);
        // initView must run before getData, which needs user_id, start and end.
        initView();
        initListener();
        getData();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("经营汇总");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_business_summary_start_time = (TextView) findViewById(R.id.activity_business_summary_start_time);
        activity_business_summary_end_time = (TextView) findViewById(R.id.activity_business_summary_end_time);
        activity_business_summary_refresh = (SmartRefreshLayout) findViewById(R.id.activity_business_summary_refresh);
        activity_business_summary_recycleview = (RecyclerView) findViewById(R.id.activity_business_summary_recycleview);
        activity_business_summary_recycleview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BuusinessSummaryAdapter(listBeans);
        activity_business_summary_recycleview.setAdapter(adapter);

        // Throws if no login info or user is stored.
        user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Moves today back to the first of the month, e.g. the 15th becomes the 1st, with month
        // and year unchanged.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        start = sdf.format(calendar.getTime());
        // TimeUtil.getTime() 为秒
        end = sdf.format(new Date(Long.parseLong(TimeUtil.getTime()) * 1000L));
        activity_business_summary_start_time.setText(start);
        activity_business_summary_end_time.setText(end);
        initStartTimes();
        initEndTimes();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_business_summary_start_time.setOnClickListener(this);
        activity_business_summary_end_time.setOnClickListener(this);
        activity_business_summary_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; getData's callbacks undo it if that
                // page fails or is empty.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
    }

    /**
     * 时间段以 "开始/结束" 发出，如 2020-01-01/2020-01-31。
     */
    private void getData() {
        // The other filters are sent as empty strings and the page as text, e.g. "2".
        BusinessStatisticsService.businessSummary(this, user_id, "", start + "/" + end, "", page + "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 200) {
                        // optString gives "" when list is missing, and Gson returns null for empty
                        // input, hence the null check below.
                        List<BusinessSummaryBean.ListBean> list = new Gson().fromJson(jsonObject.getJSONObject("result").optString("list"),
                                new TypeToken<List<BusinessSummaryBean.ListBean>>() {
                                }.getType());
                        // 第 1 页替换列表，之后的页接在后面；空页把页码退回去
                        if (page == 1) {
                            listBeans.clear();
                        } else if (list == null || list.size() == 0) {
                            // Example: pages 1 and 2 are shown, load more asks for 3 and gets
                            // nothing, so page returns to 2 and the next load more asks for 3
                            // again.
                            page--;
                        }
                        if (list != null) {
                            listBeans.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On page 1 the current list is kept as is; only later pages are rolled
                        // back.
                        if (page != 1) {
                            page--;
                        }
                        ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Both are finished, since the callback does not know whether a refresh or a
                    // load more started the request.
                    activity_business_summary_refresh.finishRefresh();
                    activity_business_summary_refresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Same rollback as for an error status, so a failed load more can be retried with
                // the same page number.
                if (page != 1) {
                    page--;
                }
                activity_business_summary_refresh.finishRefresh();
                activity_business_summary_refresh.finishLoadMore();
            }
        });
    }

    private void initStartTimes() {
        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker opens on today, not on the date already shown.
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // 只改开始日期，选了结束日期后再重新加载
                start = getTime(date);
                activity_business_summary_start_time.setText(start);
            }
        });
    }

    private void initEndTimes() {
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        pvEndTime.setTime(new Date());
        pvEndTime.setTitle("结束时间");
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // start is already "yyyy-MM-dd" text and is converted directly, while the picked
                // end is formatted first; both then compare as longs.
                String startTime = TimeUtil.getTime(start, "yyyy-MM-dd");
                String endTime = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                // 结束日期早于开始日期时重新选择，同一天有效
                if (Long.parseLong(endTime) < Long.parseLong(startTime)) {
                    ToastUtil.showShortToast(context, "请重新选择日期");
                    // end and the list stay as they were.
                    pvEndTime.setTime(new Date());
                } else {
                    end = getTime(date);
                    activity_business_summary_end_time.setText(end);
                    // Page goes back to 1 so the new range replaces the list instead of being
                    // appended.
                    page = 1;
                    getData();
                }
            }
        });
    }

    /**
     * Uses the same pattern as start and end, so picked dates and the default range read alike.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_business_summary_start_time:
                pvStartTime.show();
                break;
            case R.id.activity_business_summary_end_time:
                pvEndTime.show();
                break;
        }
    }
}
