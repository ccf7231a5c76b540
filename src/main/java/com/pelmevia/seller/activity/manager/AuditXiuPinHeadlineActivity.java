/*
 * Screen on which a manager reviews one submitted headline advert and either approves it or
 * rejects it with a reason. onCreate builds the views, asks for the coarse location permission,
 * loads the headline prices and then the record named by the "id" extra, and fills the read-only
 * form from it. The approve and reject buttons send headline_id and user_id to ManagerService, and
 * on status 200 they post an empty string under the "AuditXiuPinHeadlineActivity" tag and close
 * the screen. The class also holds start/end date pickers that work out the day count and price, a
 * location lookup that resolves the current city to a city id, and a pay-method popup whose Alipay
 * call runs on a worker thread and reports back through a main-thread Handler.
 */
package com.pelmevia.seller.activity.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.advertising.HeadlineRecordActivity;
import com.pelmevia.seller.activity.homepage.advertising.PatResultActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.ShopActivityService;
import com.pelmevia.seller.business.ShopService;
import com.pelmevia.seller.dialog.BoackingDialog;
import com.pelmevia.seller.entitys.HeadlineRecordBean;
import com.pelmevia.seller.entitys.SignBean;
import com.pelmevia.seller.payresult.AuthResult;
import com.pelmevia.seller.payresult.PayResult;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the click handler for its own views and as the Baidu geocoder listener, so
 * reverse-geocode results come back through onGetReverseGeoCodeResult.
 */
public class AuditXiuPinHeadlineActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    private TextView title_center_text, title_right_text;
    protected TimePickerView pvStartTime, pvEndTime;
    /**
     * Set to 1 once a start date is confirmed in pvStartTime; endChose plays the same role for the
     * end picker.
     */
    private int startChose = 0;
    private int endChose = 0;
    /**
     * Last confirmed start date. The end picker clamps to it and measures from it, so a start date
     * must be confirmed before the end picker is used.
     */
    protected Date startDate;
    /**
     * Inclusive length of the run in days, for example the same start and end date gives 1.
     */
    protected int day = 0;
    private LinearLayout activity_open_store_explain_ll;
    private RadioGroup activity_headline_rg;
    private RadioButton activity_headline_local_city, activity_headline_country;
    protected CheckBox activity_headline_start_time, activity_headline_end_time;
    protected TextView activity_headline_money, activity_headline_day;
    /**
     * Per-day price as a string. It starts as the city price and is switched to the national price
     * when the loaded record has city id "0".
     */
    protected String TotalMoney;
    protected EditText activity_headline_name_edt, activity_headline_details_edt;
    private Button activity_headline_ok_btn;
    /**
     * City id for the advert scope. It comes from the loaded record or from the location lookup,
     * whichever finishes last, and "0" means nationwide.
     */
    protected String cityID;

    private LocationClient mLocationClient = null;
    /**
     * Created with the activity, but it only receives fixes once initLocation has registered it on
     * a LocationClient.
     */
    private BDLocationListener listener = new MyLocationListener();
    /**
     * Request code for the location permission prompt, matched again in
     * onRequestPermissionsResult.
     */
    private final static int BAIDU_READ_PHONE_STATE = 100;
    protected String business_start;
    protected String business_end;
    /**
     * Order number the pay popup needs. Its OK button does nothing while this is null or empty.
     */
    protected String order_sn;
    /**
     * Message codes the Alipay worker uses to tell mHandler which kind of result msg.obj holds.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Built once in initView and re-used. Its dismiss listener restores full window opacity.
     */
    protected PayWayPopupWindows payWayPopupWindows;
    public Button popupwindow_pay_way_ok_btn;
    private RadioGroup popupwindow_pay_way_rg;
    private RadioButton popupwindow_pay_way_zhifubao_rb, popupwindow_pay_way_weixin_rb, popupwindow_pay_way_yinlian_rb;

    private String address, city, district;
    protected String city_id;
    protected String headline;
    protected String national_headline;
    /**
     * Signed payment string from the pay_headline response, read by payV2 on its worker thread.
     */
    private SignBean signBean;
    private Button activity_audit_headline_blocking;
    private Button activity_audit_headline_agree;
    /**
     * Record id from the "headline_id" extra. It is sent with both the approve and the reject
     * request.
     */
    private String headline_id;
    /**
     * Id of the logged-in manager, sent along with each audit decision.
     */
    private String user_id;
    private BoackingDialog boackingDialog;
    /**
     * Value of the "type" extra; "2" hides the audit button row.
     */
    private String type;
    private LinearLayout activity_goods_information_ok_btn;
    private ImageView title_back_img;
    /**
     * Record parsed from get_headline_info and read by setData.
     */
    protected HeadlineRecordBean headlineRecordBean;

    /**
     * Runs when a string is posted on the event bus under the "BoackingDialog" tag, and sends that
     * string as the rejection reason.
     */
    @Subscriber(tag = "BoackingDialog")
    public void BoackingDialog(String str) {
        boacking(str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_headline);
        // initView must run first, because initData and initListener use the views it looks up.
        // showContacts starts the location lookup early so that its city id can arrive while the
        // data loads.
        initView();
        showContacts();
        initData();
        initListener();
    }

    /**
     * Reads the intent extras and then loads the prices. The record load is nested inside the
     * price callback, so headline and national_headline are already set when setData picks a
     * price. If the request fails or returns a status other than 200, the form stays empty.
     */
    private void initData() {
        String id = getIntent().getStringExtra("id");
        headline_id = getIntent().getStringExtra("headline_id");
        type = getIntent().getStringExtra("type");
        if ("2".equals(type)) {
            activity_goods_information_ok_btn.setVisibility(View.GONE);
        } else {
            activity_goods_information_ok_btn.setVisibility(View.VISIBLE);

        }
        // Assumes a saved login. The id stored here is the one sent with the audit decision.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        ShopActivityService.get_headline_price(this, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 200) {
                        headline = jsonObject.getJSONObject("result").getString("headline");
                        national_headline = jsonObject.getJSONObject("result").getString("national_headline");
                        // Uses the city price by default until setData sees the record's scope.
                        TotalMoney = headline;
                        // Without an "id" extra only the prices load and the form stays blank.
                        if (id != null) {
                            getInfo(id);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one record by id and parses the "result" object into a HeadlineRecordBean with Gson.
     * setData is called only when the status is 200.
     */
    private void getInfo(String id) {
        ShopActivityService.get_headline_info(this, id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 200) {
                        headlineRecordBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<HeadlineRecordBean>() {
                        }.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the read-only form from headlineRecordBean. Start and end are parsed as long
     * timestamps, and their difference is divided by 86400, so they are treated as seconds. For
     * example, start 1000000 and end 1172800 are 172800 seconds apart, which is 2 days, and adding
     * 1 gives "共3天". The money label shows the amount stored on the record, not price times days.
     */
    private void setData() {
        long start_time = System.currentTimeMillis();
        long start_time1 = Long.parseLong(headlineRecordBean.getStart_time().toString());
        long end_time = Long.parseLong(headlineRecordBean.getEnd_time().toString());
        business_start = TimeUtil.timefromStr(start_time1);
        business_end = TimeUtil.timefromStr(end_time);
        activity_headline_start_time.setText(business_start);
        activity_headline_end_time.setText(business_end);
        activity_headline_name_edt.setText(headlineRecordBean.getTitle());
        activity_headline_details_edt.setText(headlineRecordBean.getContent());
        day = differentDaysByMillisecond1(Long.parseLong(headlineRecordBean.getStart_time()), Long.parseLong(headlineRecordBean.getEnd_time())) + 1;
        activity_headline_day.setText("共" + day + "天");
        activity_headline_day.setVisibility(View.VISIBLE);
        // A city id other than "0" means a local-city advert, so the city price is used. "0"
        // selects the national price and the country option.
        if (!"0".equals(headlineRecordBean.getCity_id())) {
            activity_headline_local_city.setChecked(true);
            cityID = headlineRecordBean.getCity_id();
            TotalMoney = headline;
        } else {
            TotalMoney = national_headline;
            activity_headline_country.setChecked(true);
            cityID = "0";
        }
        activity_headline_money.setText(headlineRecordBean.getMoney());

    }

    /**
     * The two scope radio buttons are made non-clickable and non-focusable so the reviewer cannot
     * change the submitted scope. The title_right_text view is not given a listener here.
     */
    protected void initListener() {
        title_back_img.setOnClickListener(this);
        activity_goods_information_ok_btn.setOnClickListener(this);
        activity_open_store_explain_ll.setOnClickListener(this);
        activity_audit_headline_blocking.setOnClickListener(this);
        activity_audit_headline_agree.setOnClickListener(this);
        activity_headline_local_city.setClickable(false);
        activity_headline_local_city.setFocusable(false);
        activity_headline_country.setClickable(false);
        activity_headline_country.setFocusable(false);
    }

    /**
     * Looks up every view and shows them all unchanged from the layout, except that the name and
     * details fields are made non-focusable. It then builds both date pickers, the pay popup and
     * the rejection dialog, so these exist before any click can reach them.
     */
    protected void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_center_text.setText("OK卖头条");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_headline_rg = (RadioGroup) findViewById(R.id.activity_headline_rg);
        activity_headline_local_city = (RadioButton) findViewById(R.id.activity_headline_local_city);
        activity_headline_country = (RadioButton) findViewById(R.id.activity_headline_country);
        activity_headline_start_time = (CheckBox) findViewById(R.id.activity_headline_start_time);
        activity_headline_end_time = (CheckBox) findViewById(R.id.activity_headline_end_time);
        activity_headline_money = (TextView) findViewById(R.id.activity_headline_money);
        activity_headline_day = (TextView) findViewById(R.id.activity_headline_day);
        activity_headline_name_edt = (EditText) findViewById(R.id.activity_headline_name_edt);
        activity_headline_details_edt = (EditText) findViewById(R.id.activity_headline_details_edt);
        activity_headline_ok_btn = (Button) findViewById(R.id.activity_headline_ok_btn);
        activity_audit_headline_blocking = (Button) findViewById(R.id.activity_audit_headline_blocking);
        activity_audit_headline_agree = (Button) findViewById(R.id.activity_audit_headline_agree);
        activity_goods_information_ok_btn = (LinearLayout) findViewById(R.id.activity_goods_information_ok_btn);
        activity_open_store_explain_ll = (LinearLayout) findViewById(R.id.activity_open_store_explain_ll);
        activity_headline_local_city.setChecked(true);
        activity_headline_details_edt.setFocusable(false);
        activity_headline_name_edt.setFocusable(false);
        initStartTimes();
        initEndTimes();
        payWayPopupWindows = new PayWayPopupWindows(this);
        payWayPopupWindows.setOnDismissListener(new PoponDismissListener());
        boackingDialog = new BoackingDialog(this, 5);


    }

    /**
     * Start-date picker. While the user scrolls, it keeps the selection between today and three
     * months from today. When the user confirms, it rejects dates before today and resets the end
     * date, day count and amount, so an end date has to be chosen again.
     */
    private void initStartTimes() {
        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar.getInstance();
        pvStartTime.setTime(new Date());

        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);

        // Both dates go through getTime and TimeUtil.getTime and are then compared with
        // Long.parseLong, so TimeUtil.getTime must give a digits-only string here or parsing
        // throws.
        pvStartTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {

                String curTime = TimeUtil.getTime();//当前日期
                String chooseTime = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");//用户选择的日期
                //可选日期区间：当前日期至三个月后
                Date Date1 = new Date();//当前日期
                Date Date2 = new Date();//当前日期加上三个月
                Calendar c = Calendar.getInstance();
                c.setTime(Date1);
                c.add(Calendar.MONTH, 3);//加三个月
                Date2 = c.getTime();
                String MaxTime = TimeUtil.getTime(getTime(Date2), "yyyy-MM-dd");//可选的最晚日期

                // A later choice is only pulled back to the three-month limit when it goes past
                // it. A choice on or before today snaps back to today.
                if (Long.parseLong(chooseTime) > Long.parseLong(curTime)) {
                    if (Long.parseLong(chooseTime) > Long.parseLong(MaxTime)) {
                        pvStartTime.setTime(Date2);
                    }
                } else {

                    pvStartTime.setTime(new Date());
                }
            }
        });
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String Date1 = TimeUtil.getTime(getTime(new Date()), "yyyy-MM-dd");//当前日期
                String Date2 = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");//用户选择的日期

                // "<= and !=" together mean strictly earlier than today, so today is accepted as a
                // start date.
                if (Long.parseLong(Date2) <= Long.parseLong(Date1) && Long.parseLong(Date2) != Long.parseLong(Date1)) {     //选择的日期早于当前日期
                    ToastUtil.showShortToast(AuditXiuPinHeadlineActivity.this, "请重新选择日期");
                    pvStartTime.setTime(new Date());
                    activity_headline_start_time.setText("开始日期");
                    activity_headline_money.setText("0");
                } else {
                    // The start date is stored in yyyy-MM-dd form. business_end is cleared so that
                    // no earlier end date outlives the new start.
                    business_start = getTime(date);
                    activity_headline_start_time.setText(business_start);
                    activity_headline_end_time.setText("结束日期");
                    startChose = 1;
                    startDate = date;
                    pvEndTime.setTime(new Date());
                    activity_headline_day.setVisibility(View.INVISIBLE);
                    activity_headline_money.setText("0");
                    business_end = null;
                }
            }
        });

    }

    /**
     * End-date picker, bounded by startDate instead of today. While scrolling it keeps the
     * selection between startDate and startDate plus three months. When confirmed it accepts dates
     * on or after the start and works out the inclusive day count and the total.
     */
    protected void initEndTimes() {
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar.getInstance();
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束时间");
        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                String curTime = TimeUtil.getTime(getTime(startDate), "yyyy-MM-dd");//开始日期
                String chooseTime = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");//用户选择的日期
                //可选日期区间：开始日期至三个月后
                Date Date1 = new Date();
                Date Date2 = new Date();//开始日期加上三个月
                Calendar c = Calendar.getInstance();
                // Calendar.setTime is given startDate directly, so this relies on a confirmed
                // start date.
                c.setTime(startDate);
                c.add(Calendar.MONTH, 3);//加三个月
                Date2 = c.getTime();
                String MaxTime = TimeUtil.getTime(getTime(Date2), "yyyy-MM-dd");//可选的最晚日期

                if (Long.parseLong(chooseTime) > Long.parseLong(curTime)) {
                    if (Long.parseLong(chooseTime) > Long.parseLong(MaxTime)) {
                        pvEndTime.setTime(Date2);
                    }
                } else {

                    // A selection on or before the start snaps back to the start date itself.
                    pvEndTime.setTime(startDate);

                }
            }
        });
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String startTime = TimeUtil.getTime(getTime(startDate), "yyyy-MM-dd");//开始日期
                String endTime = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");//用户选择的结束日期
                // Strictly earlier than the start date is rejected, so a one-day run with end
                // equal to start is allowed.
                if (Long.parseLong(endTime) <= Long.parseLong(startTime) && Long.parseLong(endTime) != Long.parseLong(startTime)) {
                    ToastUtil.showShortToast(AuditXiuPinHeadlineActivity.this, "请重新选择日期");
                    pvEndTime.setTime(new Date());
                    activity_headline_end_time.setText("结束日期");
                } else {
                    // The picked dates come from the picker at day precision, so the whole-day
                    // difference plus one gives the inclusive count. For example, start 1st and
                    // end 3rd gives 2 + 1 = 3 days.
                    day = differentDaysByMillisecond(startDate, date) + 1;
                    business_end = getTime(date);
                    activity_headline_end_time.setText(business_end);
                    endChose = 1;

                    activity_headline_day.setText("共" + day + "天");
                    activity_headline_day.setVisibility(View.VISIBLE);
                    // TotalMoney must be a whole-number string; a decimal price makes parseInt
                    // throw. Example: price 10 over 3 days shows 30. With no price yet the amount
                    // is left as it is.
                    if (TotalMoney != null) {
                        int totalMoneyInt = Integer.parseInt(TotalMoney);
                        activity_headline_money.setText("" + totalMoneyInt * day);
                    }
                }
            }
        });
    }

    /**
     * Formats a date as yyyy-MM-dd in the default time zone. A new formatter is made on each call.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Whole days between two dates, using integer division of the millisecond difference, which
     * truncates toward zero. For example, 60 hours gives 2, and -30 hours gives -1.
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        int days = (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
        return days;
    }

    /**
     * Same calculation for raw timestamps in seconds, where 86400 seconds make one day. For
     * example, a difference of 259200 gives 3.
     */
    public static int differentDaysByMillisecond1(long date1, long date2) {
        int days = (int) ((date2 - date1) / 86400);
        return days;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_audit_headline_agree:
                agree();
                break;
            case R.id.activity_audit_headline_blocking:
                // Shows the reason dialog. The reject request itself goes out only when the
                // dialog's text comes back through the "BoackingDialog" event.
                boackingDialog.show();
                break;
            case R.id.activity_open_store_explain_ll:
                Intent intent = new Intent(this,
                        AboutUsActivity.class);
                // The "from" extra tells AboutUsActivity which explanation page opened it.
                intent.putExtra("from", "HeadlineActivity");
                startActivity(intent);
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                openActivity(HeadlineRecordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the reject decision with its reason. The server's "msg" is shown whatever the status
     * is. Only status 200 notifies listeners of the "AuditXiuPinHeadlineActivity" tag, closes the
     * dialog and ends the screen, so on any other status the dialog stays open for another try.
     */
    private void boacking(String content) {
        ManagerService.overrule(this, headline_id, user_id, content, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    ToastUtil.showShortToast(AuditXiuPinHeadlineActivity.this, jsonObject.getString("msg"));
                    if (jsonObject.getInt("status") == 200) {
                        EventBus.getDefault().post("", "AuditXiuPinHeadlineActivity");
                        boackingDialog.dismiss();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the approval. Like the reject path, it always shows the server message, and it only
     * posts the refresh event and finishes on status 200.
     */
    private void agree() {
        ManagerService.agreement(this, headline_id, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    ToastUtil.showShortToast(AuditXiuPinHeadlineActivity.this, jsonObject.getString("msg"));
                    if (jsonObject.getInt("status") == 200) {
                        EventBus.getDefault().post("", "AuditXiuPinHeadlineActivity");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * Stores the address, city and district of a successful reverse geocode. A null result or an
     * error result only shows a not-found toast.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            address = result.getAddress();
            city = result.getAddressDetail().city;
            district = result.getAddressDetail().district;
        } else {
            ToastUtil.showShortToast(AuditXiuPinHeadlineActivity.this, "抱歉，未找到结果");
        }
    }

    //获取定位权限
    private void showContacts() {
        // If coarse location is already granted, the lookup starts at once. Otherwise the result
        // comes back later in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            initLocation();
        }
    }

    //授权信息
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // An empty grantResults array, which happens when the prompt is cancelled, counts
                // as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                } else {
                    //用户拒绝申请权限
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Takes the first location fix. When it has a city it resolves the city name to an id, and
     * then it stops the client so that a single fix is handled.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            city = bdLocation.getCity();
            district = bdLocation.getDistrict();
            if (city != null) {
                getCityIdByName(city);
            }
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }


    /**
     * Sets up the Baidu client for high-accuracy bd09ll fixes with address details, which getCity
     * and getDistrict need, and with GPS on. The client is created fresh on every call.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);     //声明LocationClient类
        mLocationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度  LocationMode.Hight_Accuracy：高精度
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型，默认gcj02  gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false  使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        if (!mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mLocationClient.start();
    }

    /**
     * Asks the server for the id of a city name. On status 200 it overwrites both city_id and
     * cityID, whatever value setData may have put there.
     */
    private void getCityIdByName(String city) {

        ShopActivityService.get_cityid_by_name(this, city, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 200) {
                        city_id = jsonObject.getJSONObject("result").getString("city_id");
                        cityID = city_id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Bottom popup for choosing a pay method, where way "1", "2" and "3" match the three radio
     * buttons. It writes the outer activity's popup fields, so only one instance should be built.
     */
    class PayWayPopupWindows extends PopupWindow {
        private View mView;
        /**
         * Alipay is the preselected choice, so "1" is the starting value.
         */
        private String way = "1";

        public PayWayPopupWindows(final Activity context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            mView = inflater.inflate(R.layout.popupwindow_pay_way, null);
            mView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            popupwindow_pay_way_ok_btn = (Button) mView
                    .findViewById(R.id.popupwindow_pay_way_ok_btn);
            popupwindow_pay_way_rg = (RadioGroup) mView.findViewById(R.id.popupwindow_pay_way_rg);
            popupwindow_pay_way_zhifubao_rb = (RadioButton) mView.findViewById(R.id.popupwindow_pay_way_zhifubao_rb);
            popupwindow_pay_way_weixin_rb = (RadioButton) mView.findViewById(R.id.popupwindow_pay_way_weixin_rb);
            popupwindow_pay_way_yinlian_rb = (RadioButton) mView.findViewById(R.id.popupwindow_pay_way_yinlian_rb);
            popupwindow_pay_way_zhifubao_rb.setChecked(true);
            popupwindow_pay_way_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                    switch (i) {
                        case R.id.popupwindow_pay_way_weixin_rb:

                            way = "2";
                            break;
                        case R.id.popupwindow_pay_way_yinlian_rb:
                            way = "3";
                            break;
                        case R.id.popupwindow_pay_way_zhifubao_rb:

                            way = "1";
                            break;
                        default:
                            break;
                    }

                }
            });

            popupwindow_pay_way_ok_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Before paying, choice "2" checks that the matching app is installed and
                    // stops with a toast if it is missing.
                    if (way != null && !way.equals("")) {
                        if (way.equals("2")) {
                        }
                        if (way.equals("2")) {
                            if (!isWeixinAvilible(context)) {
                                ToastUtil.showShortToast(context, "未安装微信，请安装微信");
                                return;
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(context, "请选择支付方式");
                        return;
                    }
                    // Without an order number the popup stays open and no request is sent.
                    if (order_sn != null && !"".equals(order_sn)) {
                        payShopCreate(way, order_sn);
                        dismiss();
                    }

                }
            });

            int h = context.getWindowManager().getDefaultDisplay().getHeight();

            setContentView(mView);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            setFocusable(true);

            setAnimationStyle(R.style.Animation);

            ColorDrawable dw = new ColorDrawable(0xb0000000);

            setBackgroundDrawable(dw);

        }


    }

    /**
     * Asks the server to pay order shop_id by method way. Only status 200 combined with way "1"
     * parses the signed order and starts the Alipay call, so the other methods get no follow-up
     * here.
     */
    private void payShopCreate(final String way, String shop_id) {
        ShopService.pay_headline(this, shop_id, way, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("status") == 200 && way.equals("1")) {
                        signBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<SignBean>() {
                        }.getType());
                        payV2();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * PayTask.payV2 blocks, so it runs on a new thread. Its result map is handed to mHandler,
     * because the toast and the screen change have to happen on the main thread.
     */
    public void payV2() {


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AuditXiuPinHeadlineActivity.this);
                Map<String, String> result = alipay.payV2(signBean.getSign(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Handles results on the main thread. A pay status of "9000" shows success, opens
     * PatResultActivity and finishes this screen. Any other status only shows a failure toast. The
     * auth branch needs both "9000" and result code "200".
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AuditXiuPinHeadlineActivity.this,
                                "支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(AuditXiuPinHeadlineActivity.this, PatResultActivity.class));
                        finish();
                    } else {
                        Toast.makeText(AuditXiuPinHeadlineActivity.this,
                                "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(AuditXiuPinHeadlineActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(AuditXiuPinHeadlineActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Goes through every installed package and returns true on the first exact package-name match.
     * It returns false when there is no match or when the list is null.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 添加popwindow显示时背景变暗效果
     *
     * @param bgAlpha 背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the window alpha. Exactly 1 also clears the dim-behind flag, and any other value
        // turns it on.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * 弹窗关闭时恢复背景透明度
     *
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full opacity whenever the pay popup closes, however it was dismissed.
            backgroundAlpha(1f);
        }

    }


}
