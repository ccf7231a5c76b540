/*
 * Shows a business summary screen whose layout and requests depend on the "identity" extra. Member
 * and manager identities load a member summary, other identities load a team summary, and the two
 * agent identities (is_gold, is_sole) also load an agent summary and an income line chart.
 * Date-only pickers and a category picker set start, end and circle_id and re-run the summary
 * request. Date-time pickers and a radio group set lineStartTimestamp, lineEndTimestamp and
 * lineTimeType, which requestData sends to fetch chart points. After a fetch whose range ends in
 * the future, a WebSocket and a repeating Handler message keep appending points to the shared
 * entries list. Every append is redrawn by setLineChart on the main thread.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.common.entity.v3.business.PolylineBean;
import com.pelmevia.common.entity.v3.business.ProxyResult;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.businessstatistics.wallet.WithdrawCashActivity;
import com.pelmevia.seller.acyivity2.regional_manager.BusinessDetailsActivity;
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.entitys2.MemberBusinessSummaryBean;
import com.pelmevia.seller.entitys2.OwnCircleBean;
import com.pelmevia.seller.entitys2.WebSocketResult;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.StringUtils;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.OptionsPickerView;
import com.pelmevia.seller.view.TimePickerView;
import com.pelmevia.seller.view.WaveView;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Flowable;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

//团队商业统计
public class BusinessSummary2Activity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView titleCenterText;
    private CheckBox business_summary2_start_time;
    private CheckBox business_summary2_end_time;
    /**
     * pvStartTime and pvEndTime pick whole days for the summary range, while pvStartTim1 and
     * pvEndTime1 pick date and time for the chart range.
     */
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private TimePickerView pvStartTim1;
    private TimePickerView pvEndTime1;
    private RadioGroup radioGroup;
    /**
     * Flags set to 1 once a date has been chosen; the end-date checkbox opens its picker only
     * while startChose is 1.
     */
    private int endChose;
    private int startChose;

    private CheckBox business_summary2_cata;
    private TextView business_summary2_can_withdraw_tv;
    private TextView business_summary2_withdrawcash;
    private TextView business_summary2_deal_tv;
    private TextView business_summary2_order_tv;
    private TextView business_summary2_total_tv;
    private TextView business_summary2_avg_tv;
    private TextView business_summary2_actual_tv;
    private TextView business_summary2_percentage_tv;
    private LinearLayout business_summary2_regional_manager_ll;
    private LinearLayout business_summary2_merchant_sales_ll;
    private LinearLayout business_summary2_business_details_ll;
    /**
     * Last summary parsed by either summary request callback, and read by setData right after it
     * is assigned.
     */
    private MemberBusinessSummaryBean memberBusinessSummaryBean;
    /**
     * Role key from the launching intent that selects which rows show, which requests run and the
     * identity id sent when loading categories.
     */
    private String identity = "";

    /**
     * start and end are "yyyy-MM-dd" strings sent to the summary and agent requests; end becomes
     * null after a new start is picked, until an end date is chosen.
     */
    private String start = "";
    private String end = "";
    /**
     * "2" for is_member and "1" for is_manager, sent only by memberBusinessSummary.
     */
    private String type = "";
    /**
     * Selected category id, empty until getOwnCircle returns a non-empty list, then the id of the
     * picked entry.
     */
    private String circle_id = "";
    private OptionsPickerView ownCircleOptions;
    /**
     * Names in the same order as ownCircleList, so one picker position indexes both lists.
     */
    private ArrayList<String> ownCircleForItems = new ArrayList<>();
    private List<OwnCircleBean> ownCircleList = new ArrayList<>();

    private View startTimeLayout;
    private View endTimeLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private NestedScrollView nestedScrollView;
    private TextView unit_text;
    /**
     * Chart span code: 1 is one day, 2 is seven days, 3 is a month, 4 is a year. It is persisted
     * through SharedPreferencesUtil, sent to incomChart, and used minus one as the radio button
     * index.
     */
    private int lineTimeType = 1;
    private TextView lineStartTime;
    private TextView lineMidTime;
    private TextView lineEndTime;
    /**
     * Chart range in epoch milliseconds; 0 means unset, and the start picker skips reloading while
     * either value is 0.
     */
    private long lineStartTimestamp = 0;
    private long lineEndTimestamp = 0;
    private TextView countMoney;
    private TextView estimate;
    private TextView textCount;
    private TextView avg;
    private FrameLayout frameLayout;
    private WaveView waveView;
    private View proxy_layout1;
    private View proxy_layout2;
    private View proxy_layout3;
    /**
     * Agent type sent to incomChart and agentSummary: 1 for is_gold and 2 for is_sole.
     */
    private int mType = 1;
    private String userId;


    /**
     * Created on the main thread, so both cases touch views safely. What 1 appends the last value
     * mMoney as a new point and schedules itself again after times. What 2, sent per socket
     * message, cancels any pending what 1 and restarts the delay. Example: with times at 60000, a
     * socket message at 10 s pushes the next repeat to 70 s.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The new x is one past the current count, e.g. 5 entries give x = 6, and the
                    // y repeats the last drawn value.
                    entries.add(new Entry(Float.parseFloat("" + (entries.size() + 1)), Float.parseFloat(mMoney)));
                    setLineChart();
                    //delay and send a message to continue monitoring.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessageDelayed(message, times);
                    break;
                case 2:
                    handler.removeMessages(1);
                    //delay and send a message to continue monitoring.
                    Message message2 = new Message();
                    message2.what = 1;
                    handler.sendMessageDelayed(message2, times);
                    break;
            }

            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here.
            return false;
        }
    });
    private WebSocketClient mWebSocketClient;
    /**
     * Delay in milliseconds between repeated points, 60 seconds.
     */
    private Long times = 60000L;
    /**
     * The y of the last drawn point as text; getDates resets it to "0".
     */
    private String mMoney = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_summary2);

        // initView runs first because initListener attaches listeners to the views and pickers it
        // creates.
        initView();
        initListener();
    }


    private void initView() {
        identity = getIntent().getStringExtra("identity");
        userId = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // The stored span must be 1 to 4, since it picks a radio button child below.
        lineTimeType = SharedPreferencesUtil.getTimeType(this);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        titleCenterText = (TextView) findViewById(R.id.title_center_text);


        business_summary2_start_time = (CheckBox) findViewById(R.id.business_summary2_start_time);
        business_summary2_end_time = (CheckBox) findViewById(R.id.business_summary2_end_time);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        business_summary2_cata = (CheckBox) findViewById(R.id.business_summary2_cata);

        business_summary2_can_withdraw_tv = (TextView) findViewById(R.id.business_summary2_can_withdraw_tv);
        business_summary2_withdrawcash = (TextView) findViewById(R.id.business_summary2_withdrawcash);
        business_summary2_deal_tv = (TextView) findViewById(R.id.business_summary2_deal_tv);
        business_summary2_order_tv = (TextView) findViewById(R.id.business_summary2_order_tv);
        business_summary2_total_tv = (TextView) findViewById(R.id.business_summary2_total_tv);
        business_summary2_avg_tv = (TextView) findViewById(R.id.business_summary2_avg_tv);
        business_summary2_actual_tv = (TextView) findViewById(R.id.business_summary2_actual_tv);
        business_summary2_percentage_tv = (TextView) findViewById(R.id.business_summary2_percentage_tv);
        business_summary2_regional_manager_ll = (LinearLayout) findViewById(R.id.business_summary2_regional_manager_ll);
        business_summary2_merchant_sales_ll = (LinearLayout) findViewById(R.id.business_summary2_merchant_sales_ll);
        business_summary2_business_details_ll = (LinearLayout) findViewById(R.id.business_summary2_business_details_ll);
        startTimeLayout = findViewById(R.id.start_time_layout);
        endTimeLayout = findViewById(R.id.end_time_layout);
        startTimeText = (TextView) findViewById(R.id.start_time_text);
        endTimeText = (TextView) findViewById(R.id.end_time_text);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        lineStartTime = (TextView) findViewById(R.id.start_time);
        lineMidTime = (TextView) findViewById(R.id.mid_time);
        lineEndTime = (TextView) findViewById(R.id.end_time);
        countMoney = (TextView) findViewById(R.id.count_money);
        estimate = (TextView) findViewById(R.id.estimate);
        textCount = (TextView) findViewById(R.id.textCount);
        avg = (TextView) findViewById(R.id.avg);
        proxy_layout1 = findViewById(R.id.proxy_layout1);
        proxy_layout2 = findViewById(R.id.proxy_layout2);
        proxy_layout3 = findViewById(R.id.proxy_layout3);
        lineChart = (LineChart) findViewById(R.id.chart);
        unit_text = (TextView) findViewById(R.id.unit_text);
        frameLayout = (FrameLayout) findViewById(R.id.frame_Layout1);
        // The wave view is built in code and overlaid on the frame layout. It stays hidden until
        // the chart callback reports a positive point.
        waveView = new WaveView(this);
        waveView.setVisibility(View.GONE);
        frameLayout.addView(waveView);
        line_layout = (LinearLayout) findViewById(R.id.line_layout);
        lineChart.setTouchEnabled(false);
        // The category request is asynchronous, so the summary requests fired below still send an
        // empty circle_id.
        getOwnCircle();
        // The pickers are built here, before initListener wires the controls that show them.
        initStartTimes();
        initEndTimes();
        initStartTime();
        initEndTime();
        // Sets start to the first day of the current month, e.g. any day of a month gives that
        // month's 1st. The add of zero months leaves the calendar unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        start = sdf.format(cal.getTime());
        startChose = 1;
        // TimeUtil.getTime() returns seconds, so it is multiplied by 1000 for Date, giving today's
        // date as end.
        long l = Long.parseLong(TimeUtil.getTime());//时间戳
        end = sdf.format(new Date(l * 1000l));
        startChose = 1;
        business_summary2_start_time.setText(start);
        business_summary2_end_time.setText(end);
        // The chart range starts at the current moment; setInitTime then widens it by span and
        // snaps it to whole dates.
        lineStartTimestamp = System.currentTimeMillis();
        lineEndTimestamp = lineStartTimestamp;
        startTimeText.setText(TimeUtil.timefromStr2(lineStartTimestamp));
        endTimeText.setText(TimeUtil.timefromStr2(lineStartTimestamp));
        // Checking the button here does not trigger a reload, because the radio listener is
        // attached only later in initListener.
        RadioButton radioButton1 = (RadioButton) radioGroup.getChildAt(lineTimeType - 1);
        radioButton1.setChecked(true);
        setInitTime(lineTimeType);

        // entries must exist before requestData or a socket message appends to it.
        entries = new ArrayList<>();

        // Member and manager see the merchant sales row and the member summary. All other
        // identities see the regional manager and details rows and the team summary.
        if ("is_member".equals(identity) || "is_manager".equals(identity)) {
            if ("is_member".equals(identity)) {
                type = "2";
            } else {
                type = "1";
            }
            business_summary2_regional_manager_ll.setVisibility(View.GONE);
            business_summary2_merchant_sales_ll.setVisibility(View.VISIBLE);
            business_summary2_business_details_ll.setVisibility(View.GONE);
            line_layout.setVisibility(View.GONE);
            memberBusinessSummary();
        } else {
            business_summary2_regional_manager_ll.setVisibility(View.VISIBLE);
            business_summary2_merchant_sales_ll.setVisibility(View.GONE);
            business_summary2_business_details_ll.setVisibility(View.VISIBLE);
            line_layout.setVisibility(View.GONE);
            teamBusinessSummary();
        }
        // The agent identities, already given the team summary above, hide the general rows and
        // show the agent rows and chart. They then load the agent summary and the chart points.
        if ("is_gold".equals(identity)) {
            titleCenterText.setText("代理商业务汇总");
            mType = 1;
            business_summary2_merchant_sales_ll.setVisibility(View.GONE);
            business_summary2_business_details_ll.setVisibility(View.GONE);
            findViewById(R.id.layout1).setVisibility(View.GONE);
            proxy_layout1.setVisibility(View.VISIBLE);
            proxy_layout2.setVisibility(View.VISIBLE);
            proxy_layout3.setVisibility(View.VISIBLE);
            line_layout.setVisibility(View.VISIBLE);
            requestDates();
            requestData();
        }
        if ("is_sole".equals(identity)) {
            titleCenterText.setText("代理商业务汇总");
            mType = 2;
            business_summary2_merchant_sales_ll.setVisibility(View.GONE);
            business_summary2_business_details_ll.setVisibility(View.GONE);
            findViewById(R.id.layout1).setVisibility(View.GONE);
            proxy_layout1.setVisibility(View.VISIBLE);
            proxy_layout2.setVisibility(View.VISIBLE);
            proxy_layout3.setVisibility(View.VISIBLE);
            line_layout.setVisibility(View.VISIBLE);
            requestDates();
            requestData();
        }
    }

    /**
     * Derives the chart end from a newly picked start (minLong equals lineStartTimestamp at the
     * call site) and labels the midpoint. Day keeps start and end equal. Week adds 604,800,000 ms,
     * so the midpoint is start plus 302,400,000 ms. Month adds 30 days. Year adds 365 days while
     * the end labels show 31 Dec of the start's year.
     */
    private void setChooseStartTime(long minLong) {
        switch (lineTimeType) {
            case 1:
                lineStartTime.setText("00:00");
                lineMidTime.setText(TimeUtil.timefromStr2(lineStartTimestamp));
                lineEndTime.setText("24:00");
                endTimeText.setText(TimeUtil.timefromStr2(lineStartTimestamp));
                lineEndTimestamp = lineStartTimestamp;
                break;
            case 2:
                lineEndTimestamp = minLong + (7 * 86400 * 1000l);
                long midTime3 = lineStartTimestamp + ((lineEndTimestamp - lineStartTimestamp) / 2);
                lineMidTime.setText(TimeUtil.timefromStr2(midTime3));
                lineEndTime.setText(TimeUtil.timefromStr2(lineEndTimestamp));
                endTimeText.setText(TimeUtil.timefromStr2(lineEndTimestamp));
                break;
            case 3:
                lineEndTimestamp = minLong + (30 * 86400 * 1000l);
                long midTime2 = lineStartTimestamp + ((lineEndTimestamp - lineStartTimestamp) / 2);
                lineMidTime.setText(TimeUtil.timefromStr2(midTime2));
                lineEndTime.setText(TimeUtil.timefromStr2(lineEndTimestamp));
                endTimeText.setText(TimeUtil.timefromStr2(lineEndTimestamp));
                break;
            case 4:
                lineEndTimestamp = minLong + (365 * 86400 * 1000l);
                long midTime1 = lineStartTimestamp + ((lineEndTimestamp - lineStartTimestamp) / 2);
                lineMidTime.setText(TimeUtil.timefromStr2(midTime1));
                endTimeText.setText(TimeUtil.timefromYear(lineStartTimestamp) + "-12-31");
                lineEndTime.setText(TimeUtil.timefromYear(lineStartTimestamp) + "-12-31");
                break;
        }
    }

    /**
     * Centers the range on lineStartTimestamp by span and writes the axis labels and range texts.
     * Day covers just that date. Week covers minus and plus 3 days (259,200,000 ms each). Month
     * covers minus and plus 15 days. Year covers 1 Jan to 31 Dec of that year.
     */
    private void setInitTime(int lineTimeType) {
        switch (lineTimeType) {
            case 1:
                lineStartTime.setText("00:00");
                lineMidTime.setText(TimeUtil.timefromStr2(lineStartTimestamp));
                lineEndTime.setText("24:00");
                unit_text.setText("1天之内");
                startTimeText.setText(TimeUtil.timefromStr2(lineStartTimestamp));
                endTimeText.setText(TimeUtil.timefromStr2(lineStartTimestamp));
                break;
            case 2:
                long minLong2 = lineStartTimestamp - (3 * 24 * 3600000l);
                lineStartTime.setText(TimeUtil.timefromStr2(minLong2));
                startTimeText.setText(TimeUtil.timefromStr2(minLong2));
                lineMidTime.setText(TimeUtil.timefromStr2(lineStartTimestamp));
                long maxLong2 = lineStartTimestamp + (3 * 24 * 3600000l);
                lineEndTime.setText(TimeUtil.timefromStr2(maxLong2));
                endTimeText.setText(TimeUtil.timefromStr2(maxLong2));
                unit_text.setText("7天之内");
                break;
            case 3:
                long minLong3 = lineStartTimestamp - (15l * 24 * 3600000l);
                lineStartTime.setText(TimeUtil.timefromStr2(minLong3));
                startTimeText.setText(TimeUtil.timefromStr2(minLong3));
                lineMidTime.setText(TimeUtil.timefromStr2(lineStartTimestamp));
                long maxLong3 = lineStartTimestamp + (15l * 24 * 3600000l);
                lineEndTime.setText(TimeUtil.timefromStr2(maxLong3));
                endTimeText.setText(TimeUtil.timefromStr2(maxLong3));
                unit_text.setText("1月之内");
                break;
            case 4:
                lineStartTime.setText(TimeUtil.timefromYear(lineStartTimestamp) + "-01-01");
                startTimeText.setText(TimeUtil.timefromYear(lineStartTimestamp) + "-01-01");
                lineMidTime.setText(TimeUtil.timefromStr2(lineStartTimestamp));
                lineEndTime.setText(TimeUtil.timefromYear(lineStartTimestamp) + "-12-31");
                endTimeText.setText(TimeUtil.timefromYear(lineStartTimestamp) + "-12-31");
                unit_text.setText("1年之内");
                break;
        }
        // The chart is asked for the range shown.
        lineStartTimestamp = Long.parseLong(TimeUtil.getTime(startTimeText.getText().toString(), "yyyy-MM-dd")) * 1000l;
        lineEndTimestamp = Long.parseLong(TimeUtil.getTime(endTimeText.getText().toString(), "yyyy-MM-dd")) * 1000l;
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        business_summary2_merchant_sales_ll.setOnClickListener(this);
        business_summary2_business_details_ll.setOnClickListener(this);
        business_summary2_withdrawcash.setOnClickListener(this);
        // The checkbox works as a button: only the checked state opens the picker, and the
        // picker's dismiss listener unchecks it so the next tap opens it again.
        business_summary2_start_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (pvStartTime != null) {
                        pvStartTime.show();
                    }
                }
            }
        });
        //选择品类
        business_summary2_cata.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (ownCircleOptions != null) {
                        ownCircleOptions.show();
                    }
                }
            }
        });
        // startChose is already 1 from initView, so the end picker can open before any start is
        // picked.
        business_summary2_end_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (startChose == 1) {
                        if (pvEndTime != null) {
                            pvEndTime.show();
                        }
                    } else {
                        ToastUtil.showShortToast(context, "请选择开始时间");
                    }
                }
            }
        });
        // Chart range pickers; their select listeners recompute the range and reload the chart.
        startTimeLayout.setOnClickListener(v -> pvStartTim1.show());
        endTimeLayout.setOnClickListener(v -> pvEndTime1.show());
        // Maps the checked button to a span code (radio_week to 4, radio_day to 3, radio_hour to
        // 2, radio_min to 1) and saves it. It then recenters the range on now and refetches the
        // chart.
        radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.radio_week:
                    lineTimeType = 4;
                    unit_text.setText("1年之内");
                    break;
                case R.id.radio_day:
                    lineTimeType = 3;
                    unit_text.setText("1月之内");
                    break;
                case R.id.radio_hour:
                    lineTimeType = 2;
                    unit_text.setText("7天之内");
                    break;
                case R.id.radio_min:
                    lineTimeType = 1;
                    unit_text.setText("1天之内");
                    break;
            }
            SharedPreferencesUtil.saveTimeType(this, lineTimeType);
            lineStartTimestamp = System.currentTimeMillis();
            setLineTimes();
        });
        // Opens the same details screen as the details row, passing the current category and
        // identity.
        proxy_layout3.setOnClickListener(v -> {
            startActivity(new Intent(this, BusinessDetailsActivity.class)
                    .putExtra("circle_id", circle_id)
                    .putExtra("identity", identity));
        });
    }

    /**
     * Recomputes the range for the current span before getDates fetches, so the request uses the
     * new bounds.
     */
    private void setLineTimes() {
        setInitTime(lineTimeType);
        getDates();
    }

    /**
     * Resets chart state before a fresh fetch. The wave is moved above the view, and mMoney and
     * mMAx are reset so the Y maximum is recomputed. entries is cleared because requestData only
     * appends.
     */
    private void getDates() {
        waveView.setCenterY(-10);
        waveView.setCenterY(-10);
        mMoney = "0";
        mMAx = 0;
        lineChart.clearValues();
        entries.clear();
        requestData();
    }

    /**
     * Fills the summary texts from memberBusinessSummaryBean. The three ratio fields are formatted
     * by StringUtils and suffixed with a percent sign.
     */
    private void setData() {
        business_summary2_can_withdraw_tv.setText(memberBusinessSummaryBean.getK_money());
        business_summary2_deal_tv.setText(memberBusinessSummaryBean.getEstimate());
        business_summary2_order_tv.setText(memberBusinessSummaryBean.getIncome());
        business_summary2_total_tv.setText(memberBusinessSummaryBean.getTotal() + "元");
        business_summary2_percentage_tv.setText(StringUtils.floadFormatStrThreePoint(memberBusinessSummaryBean.getPercentage()) + "%");
        business_summary2_avg_tv.setText(StringUtils.floadFormatStrThreePoint(memberBusinessSummaryBean.getAvg()) + "%");
        business_summary2_actual_tv.setText(StringUtils.floadFormatStrThreePoint(memberBusinessSummaryBean.getActual()) + "%");
    }

    //会员 运营   业务
    private void memberBusinessSummary() {
        // Sends user, date range, type and category. Only a body with status 200 updates the
        // screen; other statuses, failures and bad JSON leave the views as they were.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.memberBusinessSummary(context, user_id, start, end, type, circle_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        memberBusinessSummaryBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<MemberBusinessSummaryBean>() {
                        }.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //团长以及以上
    private void teamBusinessSummary() {
        // Same flow as memberBusinessSummary, without the type parameter.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.teamBusinessSummary(context, user_id, start, end, circle_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        memberBusinessSummaryBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<MemberBusinessSummaryBean>() {
                        }.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initStartTimes() {
        // Date-only start picker. Picking a start resets the end to the placeholder and null, so
        // the summary is refetched only after an end is picked.
        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);
        //时间选择后回调
        pvStartTime.setOnItemSelectListener((Date date) -> {
        });
        pvStartTime.setOnTimeSelectListener(date -> {
            start = getTime(date);
            business_summary2_start_time.setText(start);
            business_summary2_end_time.setText("结束日期");
            startChose = 1;
            pvEndTime.setTime(new Date());
            end = null;
        });
        pvStartTime.setOnDismissListener(o -> {
            business_summary2_start_time.setChecked(false);
        });
    }

    /**
     * Date-only end picker that validates the chosen date against start before refetching the
     * summary.
     */
    private void initEndTimes() {
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束时间");
        //时间选择后回调
        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
            }
        });
        pvEndTime.setOnTimeSelectListener(date -> {
            // Both dates are converted to second timestamps at their day start, so they can be
            // compared as numbers.
            String substring = TimeUtil.getTime(start, "yyyy-MM-dd");
            String substring2 = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
            // The two tests together mean strictly earlier than start. An end on the start day is
            // accepted. An end one day earlier is 86400 smaller and shows the retry toast.
            if (Long.parseLong(substring2) <= Long.parseLong(substring) && Long.parseLong(substring2) != Long.parseLong(substring)) {
                ToastUtil.showShortToast(this, "请重新选择日期");
                pvEndTime.setTime(new Date());
                business_summary2_end_time.setText("结束日期");
            } else {
                end = getTime(date);
                business_summary2_end_time.setText(end);
                endChose = 1;
                // type is recomputed from identity before the member request, as in initView.
                if ("is_member".equals(identity) || "is_manager".equals(identity)) {
                    if ("is_member".equals(identity)) {
                        type = "2";
                    } else {
                        type = "1";
                    }
                    memberBusinessSummary();
                } else {
                    teamBusinessSummary();
                }
            }
        });
        pvEndTime.setOnDismissListener(o -> {
            business_summary2_end_time.setChecked(false);
        });
    }

    /**
     * Date-time chart start picker. It stores the pick in milliseconds, lets setChooseStartTime
     * derive the end, and reloads only with a valid range.
     */
    private void initStartTime() {
        pvStartTim1 = new TimePickerView(context, TimePickerView.Type.ALL);
        pvStartTim1.setTime(new Date());
        pvStartTim1.setTitle("开始时间");
        pvStartTim1.setCyclic(false);
        pvStartTim1.setCancelable(false);
        //时间选择后回调
        pvStartTim1.setOnItemSelectListener((Date date) -> {
        });
        pvStartTim1.setOnTimeSelectListener(date -> {
            lineStartTimestamp = date.getTime();
            startTimeText.setText(getTime(date));
            lineStartTime.setText(getTime(date));
            setChooseStartTime(lineStartTimestamp);
            if (lineStartTimestamp == 0 || lineEndTimestamp == 0) {
                return;
            } else {
                // A positive difference means start is after end, so no fetch is made.
                long l = lineStartTimestamp - lineEndTimestamp;
                if (l > 0) {
                    return;
                }
                getDates();
            }
        });
        pvStartTim1.setOnDismissListener(o -> {

        });
    }

    /**
     * Date-time chart end picker. An end before start only shows a toast; otherwise the range text
     * and axis label update and the chart reloads.
     */
    private void initEndTime() {
        pvEndTime1 = new TimePickerView(context, TimePickerView.Type.ALL);
        pvEndTime1.setTime(new Date());
        pvEndTime1.setCyclic(false);
        pvEndTime1.setCancelable(false);
        pvEndTime1.setTitle("结束时间");
        //时间选择后回调
        pvEndTime1.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
            }
        });
        pvEndTime1.setOnTimeSelectListener(date -> {
            lineEndTimestamp = date.getTime();
            if ((lineEndTimestamp - lineStartTimestamp) < 0) {
                ToastUtil.showShortToast(this, "请重新选择日期");
            } else {
                endTimeText.setText(getTime(date));
                getDates();
                lineEndTime.setText(getTime(date));
            }
        });
        pvEndTime1.setOnDismissListener(o -> {
        });
    }

    /**
     * Formats a date as "yyyy-MM-dd" in the default time zone. The result feeds both display texts
     * and TimeUtil parsing.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Same as getTime, with hours and minutes added.
     */
    public static String getHourMinTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Rebuilds the category names in list order and creates the picker. A non-empty list also
     * selects its first entry as the current category. An empty list leaves circle_id unchanged
     * and the picker empty.
     */
    private void initSupplies() {
        ownCircleForItems.clear();
        for (int i = 0; i < ownCircleList.size(); i++) {
            ownCircleForItems.add(ownCircleList.get(i).getName());
        }
        if (ownCircleList.size() > 0) {
            circle_id = ownCircleList.get(0).getCircle_id();
            business_summary2_cata.setText(ownCircleList.get(0).getName());
        }
        ownCircleOptions = new OptionsPickerView(BusinessSummary2Activity.this);
        ownCircleOptions.setPicker(ownCircleForItems);
        ownCircleOptions.setTitle("选择时间");
        ownCircleOptions.setCyclic(false);
        //设置默认选中的项目
        ownCircleOptions.setSelectOptions(0);
        //监听确定选择按钮
        ownCircleOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                circle_id = ownCircleList.get(options1).getCircle_id();
                business_summary2_cata.setText(ownCircleForItems.get(options1));
                // A new category refetches the summary for the current identity, with type
                // recomputed.
                if ("is_member".equals(identity) || "is_manager".equals(identity)) {
                    if ("is_member".equals(identity)) {
                        type = "2";
                    } else {
                        type = "1";
                    }
                    memberBusinessSummary();
                } else {
                    teamBusinessSummary();
                }
            }
        });
        ownCircleOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Unchecks the category checkbox so the next tap reopens the picker.
                business_summary2_cata.setChecked(false);
            }
        });
    }

    //获取拥有的品类
    private void getOwnCircle() {
        // Maps the identity to the numeric id the category service expects. An identity not listed
        // sends an empty id.
        String identityId = "";
        switch (identity) {
            case "is_gold":
                identityId = "1";
                break;
            case "is_sole":
                identityId = "2";
                break;
            case "is_manager":
                identityId = "3";
                break;
            case "is_region":
                identityId = "4";
                break;
            case "is_director":
                identityId = "5";
                break;
            case "is_ceo":
                identityId = "6";
                break;
            case "is_member":
                identityId = "7";
                break;
        }
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        IdentityService.getOwnCircle(context, user_id, identityId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        // The parsed list replaces ownCircleList, and initSupplies rebuilds names,
                        // default category and picker from it.
                        ownCircleList = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<List<OwnCircleBean>>() {
                        }.getType());
                        initSupplies();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The translucent status bar is reapplied on each start of the activity.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.business_summary2_merchant_sales_ll://商品销售汇总
                startActivity(new Intent(this, MerchantSalesActivity.class).putExtra("circle_id", circle_id));
                break;
            case R.id.business_summary2_business_details_ll:
                startActivity(new Intent(this, BusinessDetailsActivity.class)
                        .putExtra("circle_id", circle_id)
                        .putExtra("identity", identity));
                break;
            case R.id.business_summary2_withdrawcash:
                // The extras tell the withdraw screen where it was opened from and which
                // declaration type applies.
                startActivity(new Intent(context, WithdrawCashActivity.class).putExtra("from", "BusinessStatisticsActivity").putExtra("cash_declaration", "regional_cash_declaration"));
                break;
        }

    }


    /**
     * Container for the chart, visible only for the agent identities.
     */
    private LinearLayout line_layout;
    private LineChart lineChart;
    /**
     * Rebuilt on every setLineChart call around the shared entries list.
     */
    private LineDataSet dataSet;
    /**
     * Chart points shared by the REST result, socket messages and Handler repeats, and cleared
     * only by getDates.
     */
    private List<Entry> entries;


    /**
     * Fetches income points for the chart range, user, agent type and span, with the bounds
     * formatted by TimeUtil.timefromStr2. On success each item becomes a point with x equal to its
     * index. Example: money "1.5", "2" and "0" give (0,1.5), (1,2) and (2,0). The chart is then
     * drawn.
     */
    private void requestData() {
        showProgressDialog("");
        Flowable observable = RetrofitClient.getInstance(context).getSellerApiService()
                .incomChart(TimeUtil.timefromStr2(lineStartTimestamp), TimeUtil.timefromStr2(lineEndTimestamp),
                        userId, mType + "",
                        lineTimeType + "");
        RestHelper.getInstance().subscribe(observable, new BaseSubscriber<List<PolylineBean>>(context) {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<PolylineBean> result, int serverTime) {
                dismissProgressDialog();
                // Appends rather than replaces, which relies on getDates or initView having
                // cleared or created the list.
                for (int i = 0; i < result.size(); i++) {
                    entries.add(new Entry(Float.parseFloat("" + i), Float.parseFloat(result.get(i).getMoney())));
                }
                setLineChart();
                // Live updates are started only while the range end is still ahead of the current
                // time.
                if (lineEndTimestamp - System.currentTimeMillis() > 0) {
                    connectService();
                }
            }

        });
    }

    /**
     * Loads the agent summary for the date-only start and end strings and the agent type, and
     * passes the result to setBusinessData.
     */
    private void requestDates() {
        Flowable observable = RetrofitClient.getInstance(context).getSellerApiService()
                .agentSummary(userId, start, end,
                        mType + "");
        RestHelper.getInstance().subscribe(observable, new BaseSubscriber<ProxyResult>(context) {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(ProxyResult result, int serverTime) {
                dismissProgressDialog();
                setBusinessData(result);
            }

        });
    }

    /**
     * Shows withdrawable money, income, estimate with a currency unit and average with a percent
     * sign in the agent layout.
     */
    private void setBusinessData(ProxyResult result) {
        business_summary2_can_withdraw_tv.setText(result.getK_money());
        countMoney.setText(result.getIncome());
        estimate.setText(result.getEstimate() + "元");
        avg.setText(result.getAvg() + "%");
    }


    /**
     * Any open client is closed first, so at most one socket feeds the chart. The URL comes from a
     * system property, with a built-in default.
     */
    private void connectService() {
        if (mWebSocketClient != null) {
            closeConnect();
        }
        try {
            mWebSocketClient = new WebSocketClient(new URI(System.getProperty("seller.websocket.url", "ws://203.0.113.10:1234")), new Draft_17()) {
                @Override
                public void onOpen(ServerHandshake handShakeData) {
                    // The user id is the first message sent after the handshake.
                    mWebSocketClient.send(userId);
                }

                @Override
                public void onMessage(final String message) {
                    // Socket callbacks run off the main thread, so parsing and drawing are posted
                    // to the UI thread where entries and the chart live.
                    runOnUiThread(() -> getWSLineValue(message));

                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    Log.i("log", "连接关闭");
                }

                @Override
                public void onError(Exception e) {
                    Log.i("log", e.getMessage());
                }
            };
            // The connect call runs on a separate thread started by connect().
            connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the first data item of the socket message as a PolylineBean and appends its money as a
     * point one past the current count. It redraws, then sends what 2 so the Handler restarts its
     * repeat delay. The message must hold at least one item in data.
     */
    private void getWSLineValue(String message) {
        Gson gson = new Gson();
        WebSocketResult webSocketResult = gson.fromJson(message, WebSocketResult.class);
        entries.add(new Entry(Float.parseFloat("" + (entries.size() + 1)), Float.parseFloat(((PolylineBean) webSocketResult.getData().get(0)).getMoney())));
        setLineChart();
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    private void connect() {
        new Thread() {
            @Override
            public void run() {
                mWebSocketClient.connect();
            }
        }.start();
    }

    /**
     * When no client exists, the NullPointerException from close is caught here, so onDestroy can
     * call this without checking. The finally block always clears the field.
     */
    private void closeConnect() {
        try {
            mWebSocketClient.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mWebSocketClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The socket is closed and pending repeats are removed, so no more points are added to the
        // chart after the screen is destroyed.
        closeConnect();
        handler.removeMessages(1);
        frameLayout.removeView(waveView);
    }

    /**
     * Largest y drawn since the last getDates; it only grows between resets and sets the Y axis
     * maximum.
     */
    private float mMAx = 0;

    private void setLineChart() {
        // A single point cannot draw a line, so it is copied at the next x. Example: [(0,5)]
        // becomes [(0,5),(2,5)].
        if (entries.size() == 1) {
            entries.add(new Entry(Float.parseFloat(("" + (entries.size() + 1))), entries.get(0).getY()));
        }
        // After the loop mMoney holds the last entry's y, which the Handler repeats, and mMAx
        // holds the running maximum.
        for (Entry entry : entries) {
            mMoney = "" + entry.getY();
            if (entry.getY() > mMAx) {
                mMAx = entry.getY();
            }
        }
        textCount.setText("");
        dataSet = new LineDataSet(entries, "Label"); // add entries to dataset
        dataSet.setColor(Color.parseColor("#fd623a"));
        dataSet.setCircleRadius(0);
        dataSet.setLineWidth(1);
        dataSet.setDrawValues(true);
        dataSet.setDrawCircles(true);
        //平滑曲线
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // The later setMode call is the one in effect, so the curve uses horizontal Bezier.
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getXAxis().setEnabled(false);
        lineChart.setScaleYEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);//禁止图表双击
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setDragEnabled(true);
        YAxis leftAxis = lineChart.getAxisLeft();
        // Leaves 20% headroom above the highest point, e.g. a maximum of 50 gives an axis top of
        // 60.
        leftAxis.setAxisMaximum((float) (mMAx*1.2));//设置Y轴最大值
        leftAxis.setAxisMinimum(0);//设置Y轴最小值

        // The callback gets a point's screen coordinates. Positive ones place the wave there and
        // show it; any other value hides it.
        lineChart.setPointCallback((x, y) -> {
            if (x > 0 && y > 0) {
                waveView.setCenterX(x);
                waveView.setCenterY(y);
                waveView.setVisibility(View.VISIBLE);
            } else {
                waveView.setVisibility(View.GONE);
            }
        });
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
        // no description text
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        //跟随线下填充色
        dataSet.setDrawFilled(true);
        // Fill drawables need API level 18, so older devices draw the line without the gradient
        // fill.
        if (Utils.getSDKInt() >= 18) {
            // fill drawable only supported on api level 18 and above

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_red);
            dataSet.setFillDrawable(drawable);
        }
        ArrayList<ILineDataSet> datasets = new ArrayList<>();
        datasets.add(dataSet); // add the datasets
        // create a data object with the datasets

        LineData lineData = new LineData(datasets);
        // Point labels show two decimals, e.g. 3.5 becomes "3.50".
        lineData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                String count = decimalFormat.format(value);
                return count + "";
            }
        });
        // invalidate forces a redraw so the new data appears at once.
        lineChart.setData(lineData);
        lineChart.invalidate(); // refresh
    }
}
