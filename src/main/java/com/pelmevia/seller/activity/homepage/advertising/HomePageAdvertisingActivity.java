/*
 * Lets a shop owner buy a home-page banner ad. The owner picks start and end days, chooses
 * local-city or nationwide placement, types a title and picks an image, then submits and pays.
 * onCreate builds the views, asks for coarse location, loads the per-day prices and, when an id
 * extra is present, an existing record that prefills the form. The date pickers, radio group and
 * location lookup all write shared fields (business_start, business_end, startDate, day,
 * TotalMoney, cityID, img), which upload validates and sends. A reply with a non-zero amount opens
 * the payment popup, whose confirm button runs payShopCreate and then the Alipay or WeChat flow;
 * Alipay results return through mHandler.
 */
package com.pelmevia.seller.activity.homepage.advertising;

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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.business.ShopActivityService;
import com.pelmevia.seller.business.ShopService;
import com.pelmevia.seller.commons.Statics;
import com.pelmevia.seller.entitys.HomePageRecordBean;
import com.pelmevia.seller.entitys.PayWeChat;
import com.pelmevia.seller.entitys.SignBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.payresult.AuthResult;
import com.pelmevia.seller.payresult.PayResult;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * 首页广告投放
 */
@SuppressWarnings("ALL")
public class HomePageAdvertisingActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    /**
     * Message.what codes for mHandler. payV2 posts SDK_PAY_FLAG with the Alipay result map;
     * SDK_AUTH_FLAG selects the authorization branch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private TextView title_center_text;
    private ImageView title_back_img;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private RadioButton activity_headline_local_city;
    private RadioButton activity_headline_country;
    private RadioGroup activity_headline_rg;
    private CheckBox activity_headline_start_time;
    private CheckBox activity_headline_end_time;
    private TextView activity_headline_money;
    private EditText activity_headline_name_edt;
    private LinearLayout activity_open_store_explain_ll;
    private Button activity_headline_ok_btn;
    /**
     * Chosen days as yyyy-MM-dd text. upload refuses to send while either one is null or empty,
     * and a new start pick sets business_end back to null so the end must be chosen again.
     */
    private String business_start;
    private String business_end;
    private ImageView activity_headline_details_edt;
    private ImageView activity_home_page_advertising_delete;
    /**
     * Per-day price text for the current placement: headline for local city, national_headline for
     * nationwide. It is null until get_headline_price answers, and the end picker then falls back
     * to a price of 0.
     */
    private String TotalMoney;
    private String headline;
    private String national_headline;
    /**
     * First day of the run. It anchors the end picker's bounds and the day count, and is set by a
     * confirmed start pick or by setData.
     */
    private Date startDate;
    /**
     * Becomes 1 once a start day exists; the end checkbox opens its picker only when this is 1.
     */
    private int startChose = 0;
    private int endChose = 0;
    private boolean selete;
    private ImagePicker imagePicker;
    private File img;
    private String address;
    private String city;
    private String district;
    private LocationClient mLocationClient;
    private BDLocationListener listener = new MyLocationListener();
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    /**
     * Record id from the launching intent. When it is non-null, initData loads that record, but
     * only after the prices have arrived.
     */
    private String id;
    private HomePageRecordBean headlineRecordBean;
    /**
     * Placement target sent by publish_banner. "0" means nationwide; otherwise it holds a city id
     * from the location lookup or from an edited record.
     */
    private String cityID;
    private TextView title_right_text;
    /**
     * A non-null from extra means the submit edits an existing record, so upload needs
     * headlineRecordBean to supply its banner_id.
     */
    private String from;
    private TextView activity_headline_day;
    /**
     * Inclusive number of days in the run. The money shown is price times this, so with day still
     * 0 any price shows 0.0.
     */
    private int day = 0;
    /**
     * Only closes the progress dialog. updateIcon posts to it after showing the new image, so the
     * dialog opened in onActivityResult goes away once loading is done.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }
    };
    /**
     * City id resolved from the device location; the local-city radio button copies it into cityID
     * when picked.
     */
    private String city_id;

    /**
     * EventBus subscriber for tag "setfalse" that unchecks both date checkboxes. Their listeners
     * react only to a change, so a box left checked after its picker closes would need two taps to
     * reopen the picker; resetting it lets the next tap open it at once.
     */
    @Subscriber(tag = "setfalse")
    public void setfalse(String id) {
        activity_headline_start_time.setChecked(false);
        activity_headline_end_time.setChecked(false);

    }

    private static volatile HomePageAdvertisingActivity instance = null;

    /**
     * Creates one shared instance lazily with double-checked locking; the volatile field makes the
     * second null check see a fully built object.
     */
    public static HomePageAdvertisingActivity getInstance() {
        if (instance == null) {
            synchronized (HomePageAdvertisingActivity.class) {
                if (instance == null) {
                    instance = new HomePageAdvertisingActivity();
                }
            }
        }
        return instance;
    }

    /**
     * Views must exist first, because the permission, price and record callbacks write into them.
     * The permission check may start location right away, then prices and the record load are
     * requested, then the click and check listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_advertising);
        initView();
        showContacts();
        initData();
        initListener();
    }

    /**
     * Reads the id and from extras, then fetches both per-day prices. The record load is chained
     * inside the price callback so that setData finds headline and national_headline filled when
     * it picks TotalMoney. A failed request or a non-200 reply leaves the prices null and loads no
     * record.
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        ShopActivityService.get_headline_price(this, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getInt throws JSONException when status is missing; the exception is caught
                    // and only printed, so the prices stay null.
                    if (jsonObject.getInt("status") == 200) {
                        // advertising_local is the local-city price and advertisement the
                        // nationwide one. Local is the starting price, matching the local radio
                        // button checked in initView.
                        headline = jsonObject.getJSONObject("result").getString("advertising_local");
                        national_headline = jsonObject.getJSONObject("result").getString("advertisement");
                        TotalMoney = headline;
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
     * Fetches the banner record by id, parses result into headlineRecordBean with Gson and fills
     * the form through setData. A failure or non-200 reply leaves headlineRecordBean null, and
     * upload in edit mode then stops with a please-wait toast.
     */
    private void getInfo(String id) {
        ShopActivityService.get_banner_info(this, id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        headlineRecordBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<HomePageRecordBean>() {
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
     * Copies a loaded record into the form and the shared fields, so it can be resubmitted without
     * re-picking days or the image.
     */
    private void setData() {

        // Fetches the picture into a File on a worker thread. img is assigned whenever that
        // finishes, while the rest of this method goes on at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                img = PicUtil.netUrl2File(HomePageAdvertisingActivity.this, headlineRecordBean.getPicture());
            }
        }).start();
        // Record times are seconds since the epoch. They pass through TimeUtil for display text
        // and are multiplied by 1000 to build startDate.
        business_start = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getStart_time().toString()));
        business_end = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getEnd_time().toString()));
        activity_headline_start_time.setText(business_start);
        activity_headline_end_time.setText(business_end);
        activity_headline_name_edt.setText(headlineRecordBean.getTitle());
        startChose = 1;
        startDate = new Date(Long.parseLong(headlineRecordBean.getStart_time()) * 1000L);
        // Day count from seconds, made inclusive. Example: start 0 and end 172800 give 172800 /
        // 86400 = 2, plus 1 = 3 days.
        day = differentDaysByMillisecond1(Long.parseLong(headlineRecordBean.getStart_time()), Long.parseLong(headlineRecordBean.getEnd_time()));
        day+=1;
        activity_headline_day.setText("共" + day + "天");
        activity_headline_day.setVisibility(View.VISIBLE);
        PicUtil.displayImage(headlineRecordBean.getPicture(), activity_headline_details_edt);
        // City id "0" marks a nationwide record. The radio button is checked before cityID is
        // assigned, so if the check fires the group listener, this assignment overwrites that
        // listener's cityID with the record's value.
        if (!"0".equals(headlineRecordBean.getCity_id())) {
            activity_headline_local_city.setChecked(true);
            cityID = headlineRecordBean.getCity_id();
            TotalMoney = headline;
        }else {
            TotalMoney = national_headline;
            activity_headline_country.setChecked(true);
            cityID = "0";
        }
        activity_home_page_advertising_delete.setVisibility(View.VISIBLE);
        // Set last, so it replaces any amount the radio listener computed from price times day.
        activity_headline_money.setText(headlineRecordBean.getMoney());
    }

    /**
     * Routes the listed views to onClick and wires the placement and date controls. It runs after
     * initView has checked the local button, so that first check triggers no listener.
     */
    private void initListener() {
        activity_open_store_explain_ll.setOnClickListener(this);
        activity_headline_ok_btn.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_headline_details_edt.setOnClickListener(this);
        activity_home_page_advertising_delete.setOnClickListener(this);
        activity_headline_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Switching placement swaps the per-day price and recomputes the amount. Example:
                // a nationwide price of "20" with day 3 shows "60.0", because a double is turned
                // into text. cityID becomes "0", or the located city_id, which stays null until
                // the location lookup answers.
                switch (checkedId) {
                    case R.id.activity_headline_country:
                        TotalMoney = national_headline;
                        if (TotalMoney != null) {
                            activity_headline_money.setText(Double.parseDouble(TotalMoney) * day + "");
                        }
                        cityID = "0";
                        break;
                    case R.id.activity_headline_local_city:
                        TotalMoney = headline;
                        if (TotalMoney != null) {
                            activity_headline_money.setText(Double.parseDouble(TotalMoney) * day + "");
                        }
                        cityID = city_id;
                        break;
                    default:
                        break;
                }
            }
        });
        // Opens the start picker only when the box becomes checked; unchecking does nothing.
        activity_headline_start_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pvStartTime.show();
                }
            }
        });
        // The end picker needs startDate as its anchor. Until startChose is 1 it stays closed, a
        // toast asks for the start, and the box is forced back to unchecked.
        activity_headline_end_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (startChose == 1) {
                    if (isChecked) {
                        pvEndTime.show();
                    }
                } else {
                    ToastUtil.showLongToast(HomePageAdvertisingActivity.this, "请选择开始时间");
                    activity_headline_end_time.setChecked(false);
                }
            }
        });
    }

    /**
     * Finds the views, sets the title texts, checks local placement by default and builds both
     * pickers. The WeChat API object and the pay popup are created here because upload's callback
     * writes to popupwindow_pay_way_ok_btn, a field the popup constructor fills.
     */
    private void initView() {
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_right_text = findViewById(R.id.title_right_text);
        title_center_text.setText("首页广告");
        title_right_text.setText("广告记录");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        activity_headline_rg = findViewById(R.id.activity_headline_rg);
        activity_headline_local_city = findViewById(R.id.activity_headline_local_city);
        activity_headline_country = findViewById(R.id.activity_headline_country);
        activity_headline_start_time = findViewById(R.id.activity_headline_start_time);
        activity_headline_end_time = findViewById(R.id.activity_headline_end_time);
        activity_headline_money = findViewById(R.id.activity_headline_money);
        activity_headline_day = findViewById(R.id.activity_headline_day);
        activity_headline_name_edt = findViewById(R.id.activity_headline_name_edt);
        activity_headline_details_edt = findViewById(R.id.activity_headline_details_edt);
        activity_home_page_advertising_delete = findViewById(R.id.activity_home_page_advertising_delete);
        activity_headline_ok_btn = findViewById(R.id.activity_headline_ok_btn);
        activity_open_store_explain_ll = findViewById(R.id.activity_open_store_explain_ll);
        activity_headline_local_city.setChecked(true);
        initStartTimes();
        initEndTimes();

        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        payWayPopupWindows = new PayWayPopupWindows(this);
        //监听弹窗消失
        payWayPopupWindows.setOnDismissListener(new PoponDismissListener());
        initImagePicker();
    }

    /**
     * Sets up the shared ImagePicker singleton for single, uncropped selection with a camera
     * button; these settings apply to the ImageGridActivity opened from onClick.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪

        imagePicker.setSaveRectangle(true); //是否按矩形区域保存

        imagePicker.setMultiMode(false);
    }

    /**
     * Day-only start picker that opens on today and cannot be dismissed by cancelling.
     */
    private void initStartTimes() {
        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);
        //滚动选择时把日期限制在今天到三个月后之间
        pvStartTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                // Both days pass through TimeUtil.getTime and are compared as longs, which relies
                // on TimeUtil returning numeric text that grows with the date. A day before today
                // snaps back to today; a later day beyond three months ahead snaps to that limit;
                // anything in between is kept.
                String time = TimeUtil.getTime();
                String time1 = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                Date cuttentDate = new Date();
                Date passDate = new Date();
                Calendar ca = Calendar.getInstance();
                ca.setTime(cuttentDate);
                ca.add(Calendar.MONTH, 3);
                passDate = ca.getTime();
                String time2 = TimeUtil.getTime(getTime(passDate), "yyyy-MM-dd");
                if (Long.parseLong(time1) > Long.parseLong(time)) {
                    if (Long.parseLong(time1) > Long.parseLong(time2)) {
                        pvStartTime.setTime(passDate);
                    }
                } else {
                    pvStartTime.setTime(new Date());
                }
            }
        });
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String time = TimeUtil.getTime(getTime(new Date()), "yyyy-MM-dd");
                String time1 = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                // Taken together, the two tests reject only a day strictly before today, so today
                // itself passes. A rejected pick resets the picker, the label and the amount.
                if (Long.parseLong(time1) <= Long.parseLong(time) && Long.parseLong(time1) != Long.parseLong(time)) {
                    ToastUtil.showShortToast(HomePageAdvertisingActivity.this, "请重新选择日期");
                    pvStartTime.setTime(new Date());
                    activity_headline_start_time.setText("开始日期");
                    activity_headline_money.setText("0");
                } else {
                    // A valid start invalidates any earlier end. The end label, day count, amount
                    // and business_end are cleared and the end picker is reset, so the user must
                    // pick the end again.
                    business_start = getTime(date);
                    activity_headline_start_time.setText(business_start);
                    activity_headline_end_time.setText("结束日期");
                    startChose = 1;
                    startDate = date;
                    pvEndTime.setTime(new Date());
                    activity_headline_day.setVisibility(View.INVISIBLE);
                    activity_headline_money.setText("0");
                    business_end=null;

                }
            }
        });

    }

    /**
     * Day-only end picker. Its bounds are read from startDate at each callback, so it must not
     * open before a start exists, which the end checkbox listener enforces.
     */
    private void initEndTimes() {
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束时间");
        //滚动选择时把日期限制在开始日期到其三个月后之间
        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {

            @Override
            public void onItemSelect(Date date) {
                // Formatting startDate would throw if it were null; the startChose guard on the
                // end checkbox keeps this picker closed until startDate is set.
                String time = TimeUtil.getTime(getTime(startDate), "yyyy-MM-dd");
                String time1 = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                Date cuttentDate = new Date();
                Date passDate = new Date();
                Calendar ca = Calendar.getInstance();
                ca.setTime(startDate);
                ca.add(Calendar.MONTH, 3);
                passDate = ca.getTime();
                String time2 = TimeUtil.getTime(getTime(passDate), "yyyy-MM-dd");
                // The same clamp as for the start picker, but anchored on startDate. startDate is
                // set by a confirmed start pick or, for an edited record, by setData.
                if (Long.parseLong(time1) > Long.parseLong(time)) {
                    if (Long.parseLong(time1) > Long.parseLong(time2)) {
                        pvEndTime.setTime(passDate);
                    }
                } else {
                    pvEndTime.setTime(startDate);
                }
            }
        });

        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Rejects an end strictly before the start. The same day is allowed and gives a
                // one-day run.
                String time = TimeUtil.getTime(getTime(startDate), "yyyy-MM-dd");
                String time1 = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                if (Long.parseLong(time1) <= Long.parseLong(time) && Long.parseLong(time1) != Long.parseLong(time)) {
                    ToastUtil.showShortToast(HomePageAdvertisingActivity.this, "请重新选择日期");
                    pvEndTime.setTime(new Date());
                    activity_headline_end_time.setText("结束日期");
                } else {
                    // Inclusive day count from the two Dates, then amount = price × day. Example:
                    // start and end on the same day give 0 + 1 = 1 day, and a price of "15" then
                    // shows "15.0". A null price shows 0.0.
                    day = differentDaysByMillisecond(startDate, date);
                    day+=1;
                    business_end = getTime(date);
                    activity_headline_end_time.setText(business_end);
                    endChose = 1;
                    activity_headline_day.setText("共" + day + "天");
                    activity_headline_day.setVisibility(View.VISIBLE);
                    double parseDouble = TotalMoney == null ? 0 : Double.parseDouble(TotalMoney);
                    activity_headline_money.setText(parseDouble * day + "");
                }
            }
        });
    }

    /**
     * Whole days between two Dates, truncating toward zero: the millisecond difference divided by
     * 86,400,000. A gap of 47 hours gives 1.
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        int days = (int) ((date2.getTime() - date1.getTime()) / (1000 * 3600 * 24));
        return days;
    }
    /**
     * The same count for epoch seconds, dividing by 86,400; it is used for the record times sent
     * by the server.
     */
    public static int differentDaysByMillisecond1(long date1, long date2) {
        int days = (int) ((date2 - date1) / (86400));
        return days;
    }
    /**
     * Formats a Date as yyyy-MM-dd in the default time zone, building a new formatter on each call
     * so that no SimpleDateFormat is shared between callers.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_open_store_explain_ll:
                Intent aboutUsIntent = new Intent(this, AboutUsActivity.class);
                aboutUsIntent.putExtra("from", "HomePageAdvertisingActivity");
                startActivity(aboutUsIntent);
                break;
            case R.id.title_back_img:
                finish();
                break;
            // Clears the picked image. upload then refuses to submit until a new one is picked,
            // because it checks img for null.
            case R.id.activity_home_page_advertising_delete:
                activity_headline_details_edt.setImageResource(R.mipmap.icon_add_pic);
                img = null;
                activity_home_page_advertising_delete.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_headline_details_edt:
                // Request code 1 is what onActivityResult checks before accepting the picked
                // images.
                Intent intent = new Intent(HomePageAdvertisingActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.activity_headline_ok_btn:
                upload();
                break;
            case R.id.title_right_text:
                openActivity(HomepageAdvertisingRecordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Only the ImagePicker result code is handled; other results are ignored. A matching result
     * with no data, or with a request code other than 1, shows a no-data toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // The dialog shown here is closed by handler once updateIcon has shown the image,
                // or directly by updateIcon when it meets an empty path.
                showProgressDialog("加载中，请稍后");
                updateIcon(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compresses each picked image with PicUtil.zipImage and displays it, so img ends up holding
     * the last file processed. An empty path stops the loop with a toast and closes the dialog.
     */
    private void updateIcon(ArrayList<ImageItem> images) {
        for (int i = 0; i < images.size(); i++) {

            String url = images.get(i).path;
            if ("".equals(url)) {
                ToastUtil.showShortToast(this, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            File zipFile;
            try {
                zipFile = PicUtil.zipImage(url);
            } catch (NullPointerException e) {
                zipFile = PicUtil.zipImage("file://" + url);
            }
            img = zipFile;
            Picasso.with(this).load(img).into(activity_headline_details_edt);
            activity_home_page_advertising_delete.setVisibility(View.VISIBLE);
            selete = true;
            // Queues the dismissal on the main looper instead of closing the dialog directly.
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Empty for a new banner; the loaded record's banner_id when editing.
     */
    private String banner_id;

    /**
     * Checks, in this order: that the record is loaded in edit mode, the start day, the end day,
     * non-empty trimmed title text (held in url), and the image. The first check that fails shows
     * a toast and stops. Otherwise publish_banner sends cityID, the shop id, the text, both days,
     * banner_id and the image file.
     */
    private void upload() {
        String shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        if (from != null) {
            if (headlineRecordBean == null) {
                ToastUtil.showShortToast(this, "加载中，请稍后");
                return;
            }
            banner_id = headlineRecordBean.getBanner_id();
        } else {
            banner_id = "";
        }
        if (business_start != null && !business_start.equals("")) {
            if (business_end != null && !business_end.equals("")) {
                String url = activity_headline_name_edt.getText().toString().trim();
                if (url != null && !url.equals("")) {
                        if (img == null) {
                            ToastUtil.showLongToast(context, "请选择详情图");
                            return;
                        }
                        showProgressDialog("请稍等");
                        ShopActivityService.publish_banner(HomePageAdvertisingActivity.this, cityID, shop_id, url, business_start, business_end, banner_id, img, new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                dismissProgressDialog();
                                ToastUtil.showShortToast(HomePageAdvertisingActivity.this, responseString);
                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseString);
                                    // optInt gives 0 when status is missing, which takes the error
                                    // branch and shows the server's msg. On 200 the reply carries
                                    // the amount and order number: order_sn is kept for the pay
                                    // confirm button, and the amount is shown on that button and
                                    // stored in Statics.NEWEST_PAY_MONEY.
                                    if (jsonObject.optInt("status") == 200) {
                                        String money = jsonObject.getJSONObject("result").getString("money");
                                        Statics.NEWEST_PAY_MONEY = money;
                                        popupwindow_pay_way_ok_btn.setText("确认支付" + money + "元");
                                        order_sn = jsonObject.getJSONObject("result").getString("order_sn");
                                        // The amount is compared as text. Exactly "0" skips
                                        // payment and opens TypeActivity; any other text, such as
                                        // "0.00", dims the window and shows the pay popup at the
                                        // bottom.
                                        if ("0".equals(money)) {
                                            startActivity(new Intent(HomePageAdvertisingActivity.this, TypeActivity.class));
                                            finish();
                                        } else {
                                            backgroundAlpha(0.5f);
                                            payWayPopupWindows.
                                                    showAtLocation((View) findViewById(R.id.activity_headline), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        }
                                    } else {
                                        ToastUtil.showLongToast(context, jsonObject.optString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } finally {
                                    // The finally closes the dialog for a success, an error status
                                    // and unparsable JSON alike.
                                    dismissProgressDialog();
                                }
                            }
                        });
                } else {
                    ToastUtil.showLongToast(context, "请填写链接");
                }
            } else {
                ToastUtil.showLongToast(context, "请选择结束时间");
            }
        } else {
            ToastUtil.showLongToast(context, "请选择开始时间");
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * 根据经纬坐标 获取详细地址
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On a successful lookup, stores the address, city and district; a null or failed result
        // shows a not-found toast and keeps the earlier values.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showShortToast(this, "抱歉，未找到结果");
            return;
        } else {
            address = reverseGeoCodeResult.getAddress();
            city = reverseGeoCodeResult.getAddressDetail().city;
            district = reverseGeoCodeResult.getAddressDetail().district;
        }
    }

    /**
     * Starts location at once if coarse location is already granted. Otherwise it requests the
     * permission with BAIDU_READ_PHONE_STATE, and onRequestPermissionsResult starts location when
     * it is granted.
     */
    private void showContacts() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(HomePageAdvertisingActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            //具有权限
            initLocation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Android gives an empty grantResults when the request is interrupted; that case
                // counts as a refusal here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//已获取定位权限
                    initLocation();
                } else {
                    //定位权限被拒绝，提示用户手动开启
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates a Baidu LocationClient with the shared listener, asks for high accuracy, bd09ll
     * coordinates and address details, and starts it. The listener stops the client after the
     * first non-null fix.
     */
    private void initLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(this);
        //注册监听函数
        mLocationClient.registerLocationListener(listener);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true); // 打开gps
        //设置locationClientOption
        mLocationClient.setLocOption(option);
        if (!mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mLocationClient.start();
    }

    /**
     * 实现定位回调监听
     */
    private class MyLocationListener implements BDLocationListener {

        /**
         * A null fix is ignored and the client keeps running. Otherwise the city and district are
         * stored, a non-null city name is turned into a server city id, and the client is stopped.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null) {
                return;
            }
            //获取城市数据
            city = location.getCity();
            district = location.getDistrict();
            if (city != null) {
                getCityIdByName(city);
            }
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    /**
     * Asks the server for the id of a city name. On status 200 it writes both city_id, which the
     * local radio button reads later, and cityID, the value upload sends.
     */
    private void getCityIdByName(String name) {
        ShopActivityService.get_cityid_by_name(this, name, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    //检测返回的结果
                    if (jsonObject.getInt("status") == 200) {
                        city_id = jsonObject.getJSONObject("result").getString("city_id");
                        cityID=city_id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //点击微信、支付宝购买提示框-----------------------

    private PayWayPopupWindows payWayPopupWindows;
    /**
     * Payment parameters parsed from the pay_banner reply; weChatPay reads payWeChat and payV2
     * reads signBean.
     */
    private PayWeChat payWeChat;
    private SignBean signBean;
    /**
     * WeChat API handle registered in initView; weChatPay sends its request through it.
     */
    private IWXAPI msgApi;
    /**
     * Order number from publish_banner. The pay confirm button does nothing while it is null or
     * empty.
     */
    private String order_sn;
    /**
     * 选择支付方式弹窗
     */
    public Button popupwindow_pay_way_ok_btn;
    private RadioGroup popupwindow_pay_way_rg;
    private RadioButton popupwindow_pay_way_zhifubao_rb;
    private RadioButton popupwindow_pay_way_weixin_rb;
    private RadioButton popupwindow_pay_way_yinlian_rb;
    /**
     * Bottom popup for choosing a payment method. way holds the choice as text: "1" for the
     * zhifubao button, "2" for weixin and "3" for yinlian. It starts at "1" to match the button
     * checked when the popup is created.
     */
    class PayWayPopupWindows extends PopupWindow {
        private View mView;
        private String way = "1";

        @SuppressLint("InflateParams")
        public PayWayPopupWindows(final Activity context) {
            super(context);
            mView = LayoutInflater.from(context).inflate(R.layout.popupwindow_pay_way, null);
            mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupwindow_pay_way_ok_btn = mView.findViewById(R.id.popupwindow_pay_way_ok_btn);
            popupwindow_pay_way_rg = mView.findViewById(R.id.popupwindow_pay_way_rg);
            popupwindow_pay_way_zhifubao_rb = mView.findViewById(R.id.popupwindow_pay_way_zhifubao_rb);
            popupwindow_pay_way_weixin_rb = mView.findViewById(R.id.popupwindow_pay_way_weixin_rb);
            popupwindow_pay_way_yinlian_rb = mView.findViewById(R.id.popupwindow_pay_way_yinlian_rb);
            popupwindow_pay_way_zhifubao_rb.setChecked(true);
            popupwindow_pay_way_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.popupwindow_pay_way_zhifubao_rb:
                            way = "1";
                            break;
                        case R.id.popupwindow_pay_way_weixin_rb:
                            way = "2";
                            break;
                        case R.id.popupwindow_pay_way_yinlian_rb:
                            way = "3";
                            break;
                        default:
                            break;
                    }
                }
            });
            // Choice "2" first requires WeChat to be installed. With an order number present,
            // payShopCreate runs and the popup closes, which triggers PoponDismissListener and
            // restores the window alpha.
            popupwindow_pay_way_ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (way == null || way.equals("")) {
                        ToastUtil.showShortToast(context, "请选择支付方式");
                        return;
                    } else if (way.equals("1")) {
                    } else if (way.equals("2")) {
                        if (!isWeixinAvilible(context)) {
                            ToastUtil.showShortToast(context, "未安装微信，请安装微信");
                            return;
                        }
                    }
                    if (order_sn != null && !"".equals(order_sn)) {
                        payShopCreate(way, order_sn);
                        dismiss();
                    }
                }
            });
            context.getWindowManager().getDefaultDisplay().getHeight();
            // 设置弹出窗体的View
            this.setContentView(mView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(R.style.Animation);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
        }
    }

    // 弹窗消失时恢复背景透明度
    class PoponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Undoes the 0.5 dimming applied by upload when the popup was shown.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Runs on the main thread and turns results sent from payV2's worker thread into toasts and
     * navigation. A pay status of "9000" opens PatResultActivity and closes this screen; any other
     * status only shows a failure toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(HomePageAdvertisingActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(HomePageAdvertisingActivity.this, PatResultActivity.class));
                        finish();
                    } else {
                        Toast.makeText(HomePageAdvertisingActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // The auth code is included in both the success and the failure toast.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(HomePageAdvertisingActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(HomePageAdvertisingActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 提交广告订单支付请求
     */
    private void payShopCreate(final String way, String order_sn) {
        // Asks the server to prepare payment for order_sn with the chosen way, which is final so
        // the callback can read it. For "1" the result is parsed into SignBean and passed to
        // payV2; for "2" it is parsed into PayWeChat and passed to weChatPay. A non-200 reply
        // shows the server's msg.
        ShopService.pay_banner(this, order_sn, way, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        if (way.equals("1")) {
                            signBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<SignBean>() {
                            }.getType());
                            payV2();
                        } else if (way.equals("2")) {
                            payWeChat = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<PayWeChat>() {
                            }.getType());
                            weChatPay();
                        }
                    } else {
                        ToastUtil.showShortToast(HomePageAdvertisingActivity.this, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Copies the prepared order fields from the server reply into a PayReq and hands it to WeChat
     * through msgApi.
     */
    private void weChatPay() {
        PayReq req = new PayReq();
        req.appId = payWeChat.getSign().getApp_request().getAppid();
        req.partnerId = payWeChat.getSign().getApp_request().getPartnerid();
        req.prepayId = payWeChat.getSign().getApp_request().getPrepayid();
        req.packageValue = payWeChat.getSign().getApp_request().get_package();
        req.nonceStr = payWeChat.getSign().getApp_request().getNoncestr();
        req.timeStamp = payWeChat.getSign().getApp_request().getTimestamp();
        req.sign = payWeChat.getSign().getApp_request().getSign();
        msgApi.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to mHandler with SDK_PAY_FLAG and handled on the main thread; the second argument
     * asks the SDK to show its loading indicator.
     */
    public void payV2() {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(HomePageAdvertisingActivity.this);
                Map<String, String> result = alipay.payV2(signBean.getSign(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread deviceOvertimeThread = new Thread(payRunnable);
        deviceOvertimeThread.start();
    }

    /**
     * 判断微信是否存在
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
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
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
}
