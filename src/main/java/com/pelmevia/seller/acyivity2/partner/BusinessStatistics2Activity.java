/*
 * Shows a partner's business statistics for one shop as a paged list with summary totals, filtered
 * by a date range and a sort code. initView reads the type and shop from the intent, builds both
 * date pickers, sets the default range from the first day of the current month to the current day,
 * and makes the first request. A sort checkbox toggle, a valid end-date pick or a pull-to-refresh
 * resets page to 1 and calls getData, while load-more increments page first. getData clears or
 * appends to listBeans, which the adapter shares, and setData fills the totals. Picking a start
 * date clears the end date and sends nothing; only an accepted end date rebuilds timeFrame and
 * reloads.
 */
package com.pelmevia.seller.acyivity2.partner;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.homepage.BuusinessStatisticsAdapter;
import com.pelmevia.seller.business.BusinessStatisticsService;
import com.pelmevia.seller.entitys.BusinessStatisticsBean;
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
 * 合伙--业务统计
 */

public class BusinessStatistics2Activity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private TextView title_right_text;
    private CheckBox activity_headline_start_time;
    private CheckBox activity_headline_end_time;
    private  SmartRefreshLayout activity_business_statistics_refresh;
    private RecyclerView activity_business_statistics_recycleview;
    private CheckBox activity_business_statistics_return;
    private CheckBox activity_business_statistics_profit;
    private TextView activity_business_statistics_income_tv;
    private TextView activity_business_statistics_total_tv;
    private TextView activity_business_statistics_total_order_tv;
    private TextView activity_business_statistics_total_profit_tv;
    private String user_id;
    /**
     * Only assigned here, so every request sends an empty string for it.
     */
    private String cataId="";
    /**
     * Sent as start + "/" + end, both in yyyy-MM-dd form; rebuilt only in initView and after an
     * accepted end-date pick.
     */
    private String timeFrame="";
    /**
     * Empty until a sort checkbox is toggled; the return box sets "3" or "4" and the profit box
     * "2" or "1", so whichever box was touched last decides the order sent.
     */
    private String sort="";
    private String type="";
    /**
     * The end picker opens only while this is 1; initView and each start pick set it to 1.
     */
    private int startChose = 1;
    private int endChose = 0;
    private String shop_id;
    private BuusinessStatisticsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so getData must mutate it in place and then
     * call notifyDataSetChanged rather than replace it.
     */
    private List<BusinessStatisticsBean.ListBean> listBeans = new ArrayList<>();
    /**
     * 1-based page sent as a string; load-more increments it before requesting and a failed
     * request steps it back.
     */
    private int page = 1;
    private BusinessStatisticsBean businessStatisticsBeen;
    private String shop_name;
    private TextView activity_business_statistics_search_edt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_statistics2);
        initView();
        initListener();
    }

    private void initView() {
        // May be null if the extra is absent; it is passed unchanged to the service with every
        // request.
        type = getIntent().getStringExtra("type");
        shop_id = getIntent().getStringExtra("shop_id");
        shop_name = getIntent().getStringExtra("shop_name");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("业务统计");
        title_right_text.setText("提现说明");
        title_back_img.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.GONE);
        activity_business_statistics_search_edt = (TextView) findViewById(R.id.activity_business_statistics_search_edt);
        activity_headline_start_time =(CheckBox) findViewById(R.id.activity_headline_start_time);
        activity_headline_end_time = (CheckBox)findViewById(R.id.activity_headline_end_time);
        activity_business_statistics_income_tv = (TextView) findViewById(R.id.activity_business_statistics_income_tv);
        activity_business_statistics_total_tv = (TextView) findViewById(R.id.activity_business_statistics_total_tv);
        activity_business_statistics_total_order_tv = (TextView) findViewById(R.id.activity_business_statistics_total_order_tv);
        activity_business_statistics_total_profit_tv = (TextView) findViewById(R.id.activity_business_statistics_total_profit_tv);
        activity_business_statistics_return = (CheckBox) findViewById(R.id.activity_business_statistics_return);
        activity_business_statistics_profit = (CheckBox) findViewById(R.id.activity_business_statistics_profit);
        activity_business_statistics_refresh = (SmartRefreshLayout) findViewById(R.id.activity_business_statistics_refresh);
        activity_business_statistics_recycleview = (RecyclerView) findViewById(R.id.activity_business_statistics_recycleview);
        activity_business_statistics_recycleview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BuusinessStatisticsAdapter(listBeans);

        activity_business_statistics_recycleview.setAdapter(adapter);
        activity_business_statistics_search_edt.setText(shop_name);

        // Chained without null checks, so a logged-in user must already be stored when this screen
        // opens.
        user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // Both pickers must exist before initListener attaches the checkbox listeners that show
        // them, and before any callback that touches the other picker.
        initEndTimes();
        initStartTimes();
        //获取当前年月份
        String time = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(time);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // Day 1 of the current month becomes the default start; startDate mirrors it so the
        // end-date check has a baseline.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        business_start = sdf.format(calendar.getTime());
        startDate = business_start;
        startChose = 1;
        // The value from TimeUtil.getTime() is parsed as a long and multiplied by 1000 for the
        // Date constructor, which takes milliseconds, so it is treated as seconds.
        long times=Long.parseLong(TimeUtil.getTime());

        business_end = sdf.format(new Date(times * 1000L));
        timeFrame=business_start+"/"+business_end;
        activity_headline_start_time.setText(business_start);
        activity_headline_end_time.setText(business_end);
        // Runs before initListener, so the first request goes out with page 1 and an empty sort.
        getData();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        // Opens the picker only on the transition to checked; the picker's dismiss listener
        // unchecks the box so the next tap changes state and fires again.
        activity_headline_start_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    pvStartTime.show();
                }
            }
        });
        activity_headline_end_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(startChose==1){
                    if(isChecked){
                        pvEndTime.show();
                    }
                }else {
                    ToastUtil.showLongToast(BusinessStatistics2Activity.this,"请选择开始时间");
                    activity_headline_end_time.setChecked(false);
                }

            }
        });
        // Each toggle switches the sort code and reloads from page 1, discarding the pages already
        // loaded.
        activity_business_statistics_return.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sort="3";
                }else {
                    sort="4";
                }
                page =1;
                getData();
            }
        });
        // Refresh reloads page 1 and replaces the list; load-more requests the next page and
        // appends to it.
        activity_business_statistics_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        activity_business_statistics_profit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    sort="2";
                }else {
                    sort="1";
                }
                page = 1;
                getData();
            }
        });
    }

    /**
     * Sends the current user, shop, range, sort, page and type; a progress dialog stays up until
     * either callback dismisses it.
     */
    private void getData() {
        showProgressDialog("加载中...");
        BusinessStatisticsService.businessStatistics(this, user_id, shop_id, cataId,timeFrame , sort, page + "",type, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getInt throws JSONException when "status" is missing, which the catch below
                    // swallows; any other status only shows the server's "msg" as a toast.
                    if (jsonObject.getInt("status") == 200) {
                        Gson gson = new Gson();
                        BusinessStatisticsBean businessStatisticsBean = gson.fromJson(jsonObject.getString("result"), new TypeToken<BusinessStatisticsBean>() {
                        }.getType());
                        // A page-1 response replaces the list, and later pages append: after pages
                        // 1 and 2 with 10 rows each the list holds 20 rows.
                        if(page == 1){
                            businessStatisticsBeen = new BusinessStatisticsBean();
                            listBeans.clear();
                        }
                        listBeans.addAll(businessStatisticsBean.getList());
                        businessStatisticsBeen = businessStatisticsBean;
                        setData();
                        adapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.showShortToast(BusinessStatistics2Activity.this.context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs whether parsing succeeds or throws, so both refresh indicators and the
                    // dialog are always ended.
                    activity_business_statistics_refresh.finishRefresh();
                    activity_business_statistics_refresh.finishLoadMore();
                    dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Keeps the page counter on the last page that loaded: if loading page 3 fails,
                // page goes back to 2 and the next load-more asks for 3 again.
                if (page != 1) {
                    page--;
                }
                activity_business_statistics_refresh.finishRefresh();
                activity_business_statistics_refresh.finishLoadMore();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Copies the latest response's totals into the four summary views; when statistics is null
     * nothing on screen changes.
     */
    private void setData() {
        BusinessStatisticsBean.StatisticsBean statistics = businessStatisticsBeen.getStatistics();
        if(statistics!=null){
            activity_business_statistics_income_tv.setText(statistics.getAmount_of_cash());
            activity_business_statistics_total_tv.setText(statistics.getSales_volume());
            activity_business_statistics_total_order_tv.setText(statistics.getOrder_number());
            activity_business_statistics_total_profit_tv.setText(statistics.getProfit());
            activity_headline_start_time.setText(statistics.getStart_time());
            activity_headline_end_time.setText(statistics.getEnd_time());
            // Replaces the shown and stored range with the server's, and startDate with it, so the
            // next end-date check compares against the server's start; timeFrame is not rebuilt
            // here.
            business_end=statistics.getEnd_time();
            business_start=statistics.getStart_time();
            startDate = business_start;
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_back_img) {
            finish();

        }
    }

    private TimePickerView pvStartTime,pvEndTime;
    /**
     * Baseline for the end-date check; written by initView, each start pick and setData.
     */
    private String startDate;
    private String business_start;
    private String business_end;



    //开始时间
    private void initStartTimes () {

        //时间选择器
        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvStartTime.setTime(new Date());//设置选中当前时间
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);//不循环
        pvStartTime.setCancelable(false);
        //时间选择后回调
        pvStartTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                String  current_time = TimeUtil.getTime();
                String start_time = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
            }
        });

        // A start pick shows the new day, clears business_end and the end label, and resets the
        // end picker to today; no request is sent and timeFrame keeps the old range until an end
        // date is accepted.
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                business_start=getTime(date);
                activity_headline_start_time.setText(business_start);
                activity_headline_end_time.setText("结束日期");
                startChose=1;
                startDate = business_start;
                pvEndTime.setTime(new Date());
                business_end= null;
            }
        });

        // Unchecking on dismiss lets the next tap on the start box fire onCheckedChanged again.
        pvStartTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object dialogInterface) {
                activity_headline_start_time.setChecked(false);
            }
        });
    }

    //结束时间
    private void initEndTimes () {

        //时间选择器
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvEndTime.setTime(new Date());//设置选中当前时间
        pvEndTime.setCyclic(false);//不循环
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束时间");
        //时间选择后回调
        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
            }
        });

        // Validates the picked end day against startDate and, if accepted, reloads page 1 with the
        // new range.
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both days are converted by TimeUtil.getTime with the same pattern and the
                // results are compared as longs, so each must parse as a number.
                String new_startTime = TimeUtil.getTime(startDate, "yyyy-MM-dd");
                String new_endTime = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                // 结束日期早于开始日期时重新选择，同一天有效
                if (!(Long.parseLong(new_endTime)<=Long.parseLong(new_startTime)&&Long.parseLong(new_endTime)!=Long.parseLong(new_startTime))) {
                    business_end=getTime(date);
                    activity_headline_end_time.setText(business_end);
                    endChose=1;
                    // Uses business_start, which holds either the last picked start or the
                    // server's start from setData.
                    timeFrame=business_start+"/"+business_end;
                    page = 1;
                    getData();
                } else {
                    // On rejection business_end, timeFrame and the list are left unchanged and no
                    // request is sent.
                    ToastUtil.showShortToast(BusinessStatistics2Activity.this,"请重新选择日期");
                    pvEndTime.setTime(new Date());
                    activity_headline_end_time.setText("结束日期");
                }
            }
        });
        // As with the start picker, unchecking on dismiss re-arms the end box for the next tap.
        pvEndTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object dialogInterface) {
                activity_headline_end_time.setChecked(false);
            }
        });
    }

    /**
     * Builds a new formatter on each call with the default locale; the yyyy-MM-dd result is used
     * both for the labels and inside timeFrame.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
