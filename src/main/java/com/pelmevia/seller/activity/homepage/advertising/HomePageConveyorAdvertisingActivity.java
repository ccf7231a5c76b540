/*
 * A seller creates or edits a paid homepage advert here: a local-city or nationwide scope, a start
 * and end date, a title and a detail image, which are sent as one multipart request and then paid
 * for. onCreate binds the views and date pickers, then asks for location permission, which leads
 * to a location fix, a city name and finally a city id through getCityIdByName. initData fetches
 * per-day prices chosen by the "type" extra, and when an "id" extra is present it then loads that
 * advert through getInfo and setData. The shown price is always the per-day price in TotalMoney
 * times the inclusive day count in day. upload returns an amount and order number, and a nonzero
 * amount opens PayWayPopupWindows, whose button calls payShopCreate, which ends in payV2 (results
 * come back through mHandler) or weChatPay.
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
import com.pelmevia.common.entity.v3.cart.AdvertBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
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

import io.reactivex.Flowable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class HomePageConveyorAdvertisingActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView title_right_text;
    private RadioGroup activity_headline_rg;
    private RadioButton activity_headline_local_city;
    private RadioButton activity_headline_country;
    private CheckBox activity_headline_start_time;
    private CheckBox activity_headline_end_time;
    private TextView activity_headline_money;
    private TextView activity_headline_day;
    private EditText activity_headline_name_edt;
    private ImageView activity_headline_details_edt;
    private ImageView activity_home_page_advertising_delete;
    private Button activity_headline_ok_btn;
    private LinearLayout activity_open_store_explain_ll;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private Date startDate;
    /**
     * Set to 1 once a start date has been accepted, by the start picker or by setData; the
     * end-date checkbox will not open its picker while this is 0, because the end picker's bounds
     * are computed from startDate.
     */
    private int startChose = 0;
    /**
     * Set to 1 when the end picker accepts a date.
     */
    private int endChose = 0;
    private ImagePicker imagePicker;
    /**
     * Inclusive number of advert days; it is 0 until an end date is accepted or setData runs, so
     * the price shown before that is 0.
     */
    private int day = 0;
    private boolean selete = false;
    /**
     * yyyy-MM-dd strings sent as the advert period; upload refuses to submit while either is null
     * or empty, and picking a new start date sets business_end back to null.
     */
    private String business_start;
    private String business_end;
    /**
     * initData replaces this default with the "type" extra; "5" and "6" pick their own price keys
     * and any other value picks the generic advertising prices.
     */
    private String type = "1";
    private String id;
    /**
     * Replaced by the "goods_id" extra in initData; when it is non-null, upload sends an empty
     * shop id and sends this value as the goods id.
     */
    private String goodsId = "";
    /**
     * Per-day price of the currently selected scope, kept as the server's string and parsed to
     * double only when multiplied by day.
     */
    private String TotalMoney;
    private PayWayPopupWindows payWayPopupWindows;
    private IWXAPI msgApi;
    private PayWeChat payWeChat;
    private String from;
    /**
     * headline holds the local per-day price and national_headline the nationwide one, both filled
     * by the price request in initData.
     */
    private String headline;
    private String national_headline;
    private HomePageRecordBean headlineRecordBean;
    /**
     * Detail image that upload sends; set after the picker result is compressed, or by the
     * background download in setData, and set to null by the delete icon. upload refuses to submit
     * while it is null.
     */
    private File img;
    /**
     * Order number returned by upload; the pay button in the popup does nothing while it is null
     * or empty.
     */
    private String order_sn;

    /**
     * Assigned by the PayWayPopupWindows constructor in initView, which must run before upload's
     * success callback relabels it with the amount to pay.
     */
    public Button popupwindow_pay_way_ok_btn;
    private RadioGroup popupwindow_pay_way_rg;
    private RadioButton popupwindow_pay_way_zhifubao_rb;
    private RadioButton popupwindow_pay_way_weixin_rb;
    private RadioButton popupwindow_pay_way_yinlian_rb;
    /**
     * Message codes for mHandler; SDK_PAY_FLAG carries the Alipay result map posted by payV2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private SignBean signBean;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Request code passed to requestPermissions in showContacts and matched again in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    /**
     * 广告编号
     */
    private String banner_id;
    /**
     * 定位城市
     */
    private String city_id;
    /**
     * Written by the reverse-geocode callback and by the location listener.
     */
    private String address;
    private String city;
    private String district;
    /**
     * Holder for getInstance; volatile so a thread that sees a non-null value also sees the write
     * that produced it.
     */
    private static volatile HomePageConveyorAdvertisingActivity instance;

    /**
     * Runs when an event with the tag "setfalse" is posted. Both date checkboxes open their picker
     * only when they become checked, so unchecking them here lets the next tap open a picker
     * again.
     */
    @Subscriber(tag = "setfalse")
    public void setfalse(String a) {
        activity_headline_start_time.setChecked(false);
        activity_headline_end_time.setChecked(false);
    }


    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both
     * passed the first test from each creating an instance.
     */
    public static HomePageConveyorAdvertisingActivity getInstance() {
        if (instance == null) {
            synchronized (HomePageConveyorAdvertisingActivity.class) {
                if (instance == null) {
                    instance = new HomePageConveyorAdvertisingActivity();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置主布局xml文件
        setContentView(R.layout.activity_home_page_advertising);

        // 调用其它方法
        initView();//初始化控件
        // initView has already run, so the views and pickers exist before the location flow and
        // the price callbacks write into them.
        showContacts();//获取定位权限
        initData();
        initListener();// 为控件绑定监听器
    }

    /**
     * Reads the launch extras; a non-null id means an existing advert is being edited. The price
     * request's failure is ignored, so on failure TotalMoney stays null and every price shown is
     * "0".
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        type = getIntent().getStringExtra("type");
        goodsId = getIntent().getStringExtra("goods_id");

        ShopActivityService.get_headline_price(this, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 200) {
                        // Picks the pair of price keys for the advert kind: "5" reads the
                        // advertActivity keys, "6" the goods_recommend keys, and any other type
                        // the advertising_local and advertisement keys.
                        if (type.equals("5")) {
                            headline = jsonObject.getJSONObject("result").getString("advertActivity_local");//本地
                            national_headline = jsonObject.getJSONObject("result").getString("advertActivity_country");//全国
                        } else if (type.equals("6")) {
                            headline = jsonObject.getJSONObject("result").getString("goods_recommend_local");//本地
                            national_headline = jsonObject.getJSONObject("result").getString("goods_recommend_country");//全国
                        } else {
                            headline = jsonObject.getJSONObject("result").getString("advertising_local");//本地
                            national_headline = jsonObject.getJSONObject("result").getString("advertisement");//全国
                        }
                        // The local price is the default because initView checks the local-city
                        // radio button first.
                        TotalMoney = headline;
                        // The advert is loaded only after the prices have arrived, because setData
                        // picks TotalMoney from headline or national_headline and they must be set
                        // by then.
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
     * 获取首页要广告信息
     *
     * @param id
     */
    private void getInfo(String id) {
        // Fetches one advert by id and, only when the status is 200, parses "result" into
        // headlineRecordBean with Gson and fills the form through setData; failures and other
        // statuses leave the form empty.
        ShopActivityService.get_banner_info(this, id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getInt("status") == 200) {
                        Gson gson = new Gson();
                        headlineRecordBean = gson.fromJson(jsonObject.optString("result"), new TypeToken<HomePageRecordBean>() {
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
     * 显示要更改的广告数据
     */
    private void setData() {

        // The record's picture is downloaded to a file on a separate thread so that the edit can
        // be resubmitted without picking a new image; until the thread finishes, img stays null
        // and upload asks for an image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                img = PicUtil.netUrl2File(HomePageConveyorAdvertisingActivity.this, headlineRecordBean.getPicture());
            }
        }).start();

        // Start and end times arrive as second-based timestamps; the day count is their whole-day
        // difference plus one, so a start of 1,700,000,000 and an end of 1,700,172,800 give
        // 172,800 / 86,400 = 2, plus 1 = 3 days.
        business_start = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getStart_time().toString()));
        business_end = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getEnd_time().toString()));
        activity_headline_start_time.setText(business_start);
        activity_headline_end_time.setText(business_end);
        activity_headline_name_edt.setText(headlineRecordBean.getTitle());
        startChose = 1;
        // Seconds are multiplied by 1000 because Date takes milliseconds; startDate is what the
        // end picker uses for its bounds.
        startDate = new Date(Long.parseLong(headlineRecordBean.getStart_time()) * 1000L);
        day = differentDaysByMillisecond1(Long.parseLong(headlineRecordBean.getStart_time()), Long.parseLong(headlineRecordBean.getEnd_time())) + 1;
        activity_headline_day.setText("共" + day + "天");
        activity_headline_day.setVisibility(View.VISIBLE);

        PicUtil.displayImage(headlineRecordBean.getPicture(), activity_headline_details_edt);//详情图

        // A city id of "0" marks a nationwide advert; any other value is treated as local and is
        // kept as the city id to resubmit.
        if (!"0".equals(headlineRecordBean.getCity_id())) {
            //本地
            activity_headline_local_city.setChecked(true);
            cityID = headlineRecordBean.getCity_id();
            TotalMoney = headline;
        } else {
            //全国
            TotalMoney = national_headline;
            activity_headline_country.setChecked(true);
            cityID = "0";
        }

        activity_home_page_advertising_delete.setVisibility(View.VISIBLE);

        // The amount shown is the record's stored money, not a fresh per-day price times day.
        activity_headline_money.setText(headlineRecordBean.getMoney());
    }

    private void initListener() {
        activity_open_store_explain_ll.setOnClickListener(this);
        activity_headline_ok_btn.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_headline_details_edt.setOnClickListener(this);
        activity_home_page_advertising_delete.setOnClickListener(this);

        // Switching scope swaps TotalMoney and recomputes price times day, for example "2.5" with
        // day 4 shows "10.0"; if the prices have not arrived, TotalMoney is null and "0" is shown.
        activity_headline_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.activity_headline_country:
                        TotalMoney = national_headline;
                        activity_headline_money.setText(TotalMoney == null ? "0" : Double.parseDouble(TotalMoney) * day + "");
                        cityID = "0";
                        break;
                    case R.id.activity_headline_local_city:

                        TotalMoney = headline;
                        activity_headline_money.setText(TotalMoney == null ? "0" : Double.parseDouble(TotalMoney) * day + "");

                        // city_id is filled asynchronously by getCityIdByName and stays null until
                        // the location lookup succeeds; upload sends a null cityID as an empty
                        // string.
                        cityID = city_id;
                        break;
                    default:
                        break;
                }
            }
        });
        // Only a change to checked opens the picker; the box is unchecked again by the "setfalse"
        // event.
        activity_headline_start_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pvStartTime.show();
                }
            }
        });
        activity_headline_end_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The end picker needs startDate for its limits, so without an accepted start date
                // the box is unchecked and the user is told to choose a start time first.
                if (startChose == 1) {
                    if (isChecked) {
                        pvEndTime.show();
                    }
                } else {
                    ToastUtil.showLongToast(HomePageConveyorAdvertisingActivity.this, "请选择开始时间");
                    activity_headline_end_time.setChecked(false);
                }
            }
        });
    }

    /**
     * Looks up every view, checks the local-city option as the default, and builds both date
     * pickers, the WeChat API object and the payment popup. The popup must exist here because
     * upload's success callback relabels its button and shows it.
     */
    private void initView() {//《初始化控件》
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_center_text.setText("首页广告");
        title_right_text.setText("广告记录");

        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);

        activity_headline_rg = (RadioGroup) findViewById(R.id.activity_headline_rg);
        activity_headline_local_city = (RadioButton) findViewById(R.id.activity_headline_local_city);
        activity_headline_country = (RadioButton) findViewById(R.id.activity_headline_country);
        activity_headline_start_time = (CheckBox) findViewById(R.id.activity_headline_start_time);
        activity_headline_end_time = (CheckBox) findViewById(R.id.activity_headline_end_time);
        activity_headline_money = (TextView) findViewById(R.id.activity_headline_money);
        activity_headline_day = (TextView) findViewById(R.id.activity_headline_day);
        activity_headline_name_edt = (EditText) findViewById(R.id.activity_headline_name_edt);
        activity_headline_details_edt = (ImageView) findViewById(R.id.activity_headline_details_edt);
        activity_home_page_advertising_delete = (ImageView) findViewById(R.id.activity_home_page_advertising_delete);
        activity_headline_ok_btn = (Button) findViewById(R.id.activity_headline_ok_btn);
        activity_open_store_explain_ll = (LinearLayout) findViewById(R.id.activity_open_store_explain_ll);

        activity_headline_local_city.setChecked(true);

        initStartTimes();
        initEndTimes();

        msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        payWayPopupWindows = new PayWayPopupWindows(HomePageConveyorAdvertisingActivity.this);
        payWayPopupWindows.setOnDismissListener(new HomePageConveyorAdvertisingActivity.PoponDismissListener());

        initImagePicker();
    }

    /**
     * 初始化图片选择的初始化设置
     */
    private void initImagePicker() {
        // ImagePicker is used through a shared instance; it is set to single selection with no
        // crop, so onActivityResult gets at most one image back.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setMultiMode(false);                      //单选
    }

    /**
     * 初始化开始时间日期控件
     */
    private void initStartTimes() {
        // The start picker begins at today; its item-select listener runs while the wheels move
        // and snaps them back into range.
        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");//设置标题
        pvStartTime.setCyclic(false);//设置禁止循环
        pvStartTime.setCancelable(false);//设置是否可以点击返回键取消
        pvStartTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                // Both values are parsed with Long.parseLong and compared as numbers, so the
                // string TimeUtil returns for a date has to be numeric and larger for later days.
                String nowTime = TimeUtil.getTime();
                String l = TimeUtil.getTime(HomePageConveyorAdvertisingActivity.getTime(date), "yyyy-MM-dd");
                Date nowDate = new Date();
                Date vTime = new Date();
                Calendar curr = Calendar.getInstance();
                curr.setTime(nowDate);
                curr.add(Calendar.MONTH, 3);
                Date dateres = curr.getTime();
                String faTime = TimeUtil.getTime(HomePageConveyorAdvertisingActivity.getTime(dateres), "yyyy-MM-dd");

                // A date later than now but beyond three months from today snaps the wheel to that
                // three-month limit; a date inside the range is left alone; a date not after now
                // snaps back to today.
                if (Long.parseLong(l) > Long.parseLong(nowTime)) {
                    if (Long.parseLong(l) > Long.parseLong(faTime)) {
                        pvStartTime.setTime(dateres);
                        return;
                    } else {
                        return;
                    }
                } else {
                    pvStartTime.setTime(new Date());
                }
            }
        });
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                String nowTime = TimeUtil.getTime(HomePageConveyorAdvertisingActivity.getTime(new Date()), "yyyy-MM-dd");
                String l = TimeUtil.getTime(HomePageConveyorAdvertisingActivity.getTime(date), "yyyy-MM-dd");
                // Today or any later date is accepted. Accepting a start date clears the end date,
                // the day count and the price, so every change of start forces a new end date and
                // a new total.
                if (Long.parseLong(l) > Long.parseLong(nowTime) || Long.parseLong(l) == Long.parseLong(nowTime)) {

                    business_start = HomePageConveyorAdvertisingActivity.getTime(date);
                    activity_headline_start_time.setText(business_start);
                    //清空
                    activity_headline_end_time.setText("结束日期");
                    startChose = 1;
                    startDate = date;

                    // The end picker is reset to today; its item-select limits are taken from
                    // startDate, which was just updated.
                    pvEndTime.setTime(new Date());
                    activity_headline_day.setVisibility(View.INVISIBLE);
                    activity_headline_money.setText("0");
                    business_end = null;
                } else {
                    // A date before today is rejected: the start text returns to its placeholder
                    // and the price to 0.
                    ToastUtil.showShortToast(HomePageConveyorAdvertisingActivity.this, "请重新选择日期");
                    pvStartTime.setTime(new Date());
                    activity_headline_start_time.setText("开始日期");
                    activity_headline_money.setText("0");
                }
            }
        });
    }

    /**
     * 初始化结束时间日期控件
     */
    private void initEndTimes() {
        // The end picker uses the same wheel type as the start picker, but its limits come from
        // startDate rather than from today.
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);//设置禁止循环
        pvEndTime.setCancelable(false);//设置是否可以点击返回键取消
        pvEndTime.setTitle("结束时间");//设置标题

        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {

                String startTime = TimeUtil.getTime(HomePageConveyorAdvertisingActivity.getTime(startDate), "yyyy-MM-dd");
                String l = TimeUtil.getTime(HomePageConveyorAdvertisingActivity.getTime(date), "yyyy-MM-dd");
                Date nowDate = new Date();

                Calendar curr = Calendar.getInstance();
                curr.setTime(startDate);
                curr.add(Calendar.MONTH, 3);
                Date dateres = curr.getTime();
                String faTime = TimeUtil.getTime(HomePageConveyorAdvertisingActivity.getTime(dateres), "yyyy-MM-dd");

                // The end wheel may not go before the start date and may not go beyond three
                // months after it; for example, a start on day 10 of a month caps the wheel at day
                // 10 of the month three later.
                if (Long.parseLong(l) > Long.parseLong(startTime)) {
                    if (Long.parseLong(l) > Long.parseLong(faTime)) {
                        pvEndTime.setTime(dateres);
                        return;
                    } else {
                        return;
                    }
                } else {
                    pvEndTime.setTime(startDate);
                }
            }
        });
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                String startTime = TimeUtil.getTime(HomePageConveyorAdvertisingActivity.getTime(startDate), "yyyy-MM-dd");
                String l = TimeUtil.getTime(HomePageConveyorAdvertisingActivity.getTime(date), "yyyy-MM-dd");

                // An end date on or after the start date is accepted; day is the whole-day
                // difference plus one, so the same day gives 1 and four days later gives 5.
                if (Long.parseLong(l) > Long.parseLong(startTime) || Long.parseLong(l) == Long.parseLong(startTime)) {
                    day = differentDaysByMillisecond(startDate, date) + 1;
                    business_end = HomePageConveyorAdvertisingActivity.getTime(date);
                    activity_headline_end_time.setText(business_end);
                    endChose = 1;

                    activity_headline_day.setText("共" + day + "天");
                    activity_headline_day.setVisibility(View.VISIBLE);
                    // A null price counts as 0; otherwise the total is price times days, for
                    // example "3" for 5 days shows "15.0" because the double is turned into text
                    // with string concatenation.
                    double moneys = TotalMoney == null ? 0 : Double.parseDouble(TotalMoney);
                    activity_headline_money.setText(moneys * day + "");
                } else {
                    ToastUtil.showShortToast(HomePageConveyorAdvertisingActivity.this, "请重新选择日期");
                    pvEndTime.setTime(new Date());
                    activity_headline_end_time.setText("结束日期");
                }
            }
        });
    }

    /**
     * A new SimpleDateFormat is made on each call, in the default locale and time zone, so no
     * formatter is shared between the main thread and other threads.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * The difference in milliseconds is divided by 86,400,000 with integer division, so a partial
     * day is dropped: a 47-hour difference gives 1.
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 3600 * 24));
    }

    // 参数为秒级时间戳
    public static int differentDaysByMillisecond1(long date1, long date2) {
        // Same calculation for second-based timestamps, divided by 86,400; the result is truncated
        // to whole days and cast to int.
        return (int) ((date2 - date1) / (3600 * 24));
    }

    /**
     * Request code 1 for the image grid is the code onActivityResult checks. The delete icon puts
     * back the placeholder and sets img to null, so upload will ask for a new image.
     */
    @Override
    public void onClick(View v) {//《点击事件》
        switch (v.getId()) {
            case R.id.activity_headline_ok_btn:
                upload();
                break;
            case R.id.title_back_img://返回键
                finish();
                break;
            case R.id.title_right_text://广告记录
                openActivity(HomepageAdvertisingRecordActivity.class);
                break;
            case R.id.activity_headline_details_edt:
                Intent intent = new Intent(HomePageConveyorAdvertisingActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.activity_home_page_advertising_delete:
                activity_headline_details_edt.setImageResource(R.mipmap.icon_add_pic);
                img = null;
                activity_home_page_advertising_delete.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_open_store_explain_ll:
                Intent intent1 = new Intent(HomePageConveyorAdvertisingActivity.this, AboutUsActivity.class);
                intent1.putExtra("from", "HomePageAdvertisingActivity");
                intent1.putExtra("type", type);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Only ImagePicker's result code is handled. The progress dialog shown here is dismissed
     * through handler after the image is set, or directly when the path is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                showProgressDialog("加载中，请稍后");
                updateIcon(images);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateIcon(ArrayList<ImageItem> images) {
        for (int i = 0; i < images.size(); i++) {
            String imgPath = images.get(i).path;
            if ("".equals(imgPath)) {
                ToastUtil.showShortToast(this, "添加失败，请重试");
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                return;
            }
            File file = null;
            try {
                file = PicUtil.zipImage(imgPath);
            } catch (NullPointerException e) {
                file = PicUtil.zipImage("file://" + imgPath);
            }
            img = file;
            Picasso.with(this).load(file).into(activity_headline_details_edt);

            activity_home_page_advertising_delete.setVisibility(View.VISIBLE);
            selete = true;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * City id actually sent by upload: "0" for nationwide, otherwise the located or stored city
     * id; it is written by setData, the scope radio group and getCityIdByName.
     */
    private String cityID;

    /**
     * 提交
     */
    private void upload() {
        // The shop id comes from the stored login info. When the screen was opened with a "from"
        // extra, the stored record's banner id is sent with the request; otherwise an empty banner
        // id is sent. The start date, end date and image are checked in that order, and the title
        // is sent as typed, even if empty.
        String shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        if (from != null) {
            banner_id = headlineRecordBean.getBanner_id();
        } else {
            banner_id = "";
        }
        if (business_start == null || business_start.equals("")) {
            ToastUtil.showLongToast(context, "请选择开始时间");
            return;
        }
        if (business_end == null || business_end.equals("")) {
            ToastUtil.showLongToast(context, "请选择结束时间");
            return;
        }
        final String title = activity_headline_name_edt.getText().toString().trim();
        if (img == null) {
            ToastUtil.showLongToast(context, "请选择详情图");
            return;
        }
        // An ad tied to a goods id is sent without a shop id. Otherwise the goods id part is sent
        // as an empty string rather than null.
        String goods_id = goodsId;
        if (goodsId != null) {
            shop_id = "";
        } else {
            goods_id = "";
        }
        showProgressDialog("请稍等");
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), img);
        // The image goes as a multipart/form-data body; every other field goes as a text/plain
        // part built by toRequestBody, in the argument order putInAdvert expects.
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService().putInAdvert(
                toRequestBody(cityID == null ? "" : cityID), //
                toRequestBody(shop_id),//
                toRequestBody(title), //
                toRequestBody(business_start),//
                toRequestBody(business_end),//
                toRequestBody(banner_id),//
                toRequestBody(type), //
                requestFile,//
                toRequestBody(goods_id));//
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<AdvertBean>(context) {
            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                dismissProgressDialog();
                ToastUtil.showShortToast(HomePageConveyorAdvertisingActivity.this, e.getMessage());
            }

            @Override
            public void onSuccess(AdvertBean alipayData, int status) {
                dismissProgressDialog();
                // The amount and order number are stored before branching, so the popup's button
                // already carries the amount and the order when it is shown.
                Statics.NEWEST_PAY_MONEY = alipayData.getMoney();
                popupwindow_pay_way_ok_btn.setText("确认支付" + alipayData.getMoney() + "元");
                order_sn = alipayData.getOrder_sn();
                // An amount of "0" means nothing is owed: the payment popup is skipped and the
                // screen moves on to TypeActivity. Any other amount dims the window to 0.5 and
                // shows the popup at the bottom.
                if ("0".equals(alipayData.getMoney())) {
                    startActivity(new Intent(HomePageConveyorAdvertisingActivity.this, TypeActivity.class));
                    finish();
                } else {
                    backgroundAlpha(0.5F);
                    payWayPopupWindows.showAtLocation((View) findViewById(R.id.activity_headline), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }
        });
    }

    /**
     * Wraps one form value as a text/plain part; upload turns a null cityID and a null goods id
     * into empty strings before calling this.
     */
    public RequestBody toRequestBody(String value) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;
    }

    /**
     * Only closes the progress dialog; updateIcon sends it an empty message once the picked image
     * has been shown.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (myDialog != null) {
                myDialog.dismiss();
            }
        }

        ;
    };

    //定位
    private LocationClient mLocationClient = null;
    /**
     * Receives the location fixes started by initLocation.
     */
    private BDLocationListener listener = new MyLocationListener();

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /**
     * A null result or any error code shows a toast and keeps the previous address, city and
     * district.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showShortToast(this, "抱歉，未找到结果");
            return;
        }
        address = reverseGeoCodeResult.getAddress();
        city = reverseGeoCodeResult.getAddressDetail().city;
        district = reverseGeoCodeResult.getAddressDetail().district;
    }

    /**
     * Without coarse location permission a request is made and location starts only if
     * onRequestPermissionsResult sees a grant; with the permission, location starts at once.
     */
    private void showContacts() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            initLocation();
        }
    }

    /**
     * Only BAIDU_READ_PHONE_STATE is handled; an empty grantResults array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 设置权限请求结果
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 初始化定位配置
     */
    private void initLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(this);
        //注册监听函数
        mLocationClient.registerLocationListener(listener);

        //配置定位参数
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode with GPS and Baidu bd09ll coordinates; address information is
        // requested so that the fix carries the city name that MyLocationListener looks up.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度模式
        option.setCoorType("bd09ll");// 设置定位结果类型：bd09ll 百度经纬度
        option.setIsNeedAddress(true);// 设置是否需要地址信息
        option.setOpenGps(true);// 设置是否使用gps
        mLocationClient.setLocOption(option);// 将配置项设置到定位客户端中
        // 判断定位是否启动
        if (!mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        // 启动定位
        mLocationClient.start();
    }

    /**
     * 根据城市名字获取城市id
     *
     * @param s 城市名字
     */
    private void getCityIdByName(String s) {
        // Sends the located city name to the server; on status 200, city_id and cityID both take
        // the returned id. Failures are ignored, and cityID then keeps its previous value.
        ShopActivityService.get_cityid_by_name(this, s, new TextHttpResponseHandler() {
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
     * Closing the payment popup restores full window opacity, undoing the 0.5 dim that upload set
     * before showing it.
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * The window alpha is set to bgAlpha; exactly 1 clears FLAG_DIM_BEHIND, and any other value,
     * such as 0.5, adds it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);

    }

    /**
     * 支付对象
     */
    class PayWayPopupWindows extends PopupWindow {
        private View mView;
        /**
         * Selected payment method sent to the server: "1" for the Alipay button (checked by
         * default), "2" for WeChat and "3" for the third button.
         */
        private String way = "1";

        /**
         * Inflates the popup layout and assigns the outer activity's button and radio fields from
         * it, so those fields exist only after this constructor has run.
         */
        public PayWayPopupWindows(Activity context) {
            super(context);
            mView = LayoutInflater.from(context).inflate(
                    R.layout.popupwindow_pay_way, null);
            mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupwindow_pay_way_ok_btn = (Button) mView.findViewById(R.id.popupwindow_pay_way_ok_btn);
            popupwindow_pay_way_rg = (RadioGroup) mView.findViewById(R.id.popupwindow_pay_way_rg);
            popupwindow_pay_way_zhifubao_rb = (RadioButton) mView.findViewById(R.id.popupwindow_pay_way_zhifubao_rb);
            popupwindow_pay_way_weixin_rb = (RadioButton) mView.findViewById(R.id.popupwindow_pay_way_weixin_rb);
            popupwindow_pay_way_yinlian_rb = (RadioButton) mView.findViewById(R.id.popupwindow_pay_way_yinlian_rb);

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
                    }
                }
            });
            // WeChat is refused when the app is not installed. With an order number present, the
            // chosen method and order go to payShopCreate and the popup closes; closing it also
            // restores the window opacity.
            popupwindow_pay_way_ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (way == null || way.equals("")) {
                        ToastUtil.showShortToast(context, "请选择支付方式");
                        return;
                    }
                    if (way.equals("1")) {
                        //支付宝
                    } else if (way.equals("2")) {
                        if (!isWeixinAvilible(context)) {
                            ToastUtil.showShortToast(context, "未安装微信，请安装微信");
                            return;
                        }
                    }
                    if (order_sn == null || "".equals(order_sn)) {
                        return;
                    }
                    payShopCreate(way, order_sn);
                    dismiss();
                }
            });

            int h = context.getWindowManager().getDefaultDisplay().getHeight();
            // 设置SelectPicPopupWindow的View
            this.setContentView(mView);
            // 设置SelectPicPopupWindow弹出窗体的宽
            this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            // 设置SelectPicPopupWindow弹出窗体的高
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // 设置SelectPicPopupWindow弹出窗体可点击
            this.setFocusable(true);
            this.setAnimationStyle(R.style.Animation);
            // 实例化一个ColorDrawable颜色为半透明
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置SelectPicPopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
        }
    }

    /**
     * 支付
     *
     * @param way
     * @param order
     */
    private void payShopCreate(final String way, String order) {
        // Asks the server to sign a payment for the order. On status 200, way "1" parses a
        // SignBean and starts payV2, and way "2" parses a PayWeChat and starts weChatPay; any
        // other status shows the server's "msg".
        ShopService.pay_banner(this, order, way, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("status") == 200) {
                        if (way.equals("1")) {
                            //支付宝
                            Gson gson = new Gson();
                            signBean = gson.fromJson(jsonObject.optString("result"), new TypeToken<SignBean>() {
                            }.getType());
                            payV2();

                        } else if (way.equals("2")) {
                            //微信
                            Gson gson = new Gson();
                            payWeChat = gson.fromJson(jsonObject.optString("result"), new TypeToken<PayWeChat>() {
                            }.getType());
                            weChatPay();
                        }
                    } else {
                        ToastUtil.showShortToast(HomePageConveyorAdvertisingActivity.this, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 微信支付
     */
    private void weChatPay() {
        // Copies the signed request fields from the nested app_request object into a PayReq and
        // sends it through msgApi, which initView registered.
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
     * 支付宝支付
     */
    public void payV2() {
        // PayTask.payV2 blocks until the payment finishes, so it runs on a new thread; its result
        // map is posted to mHandler as SDK_PAY_FLAG so that handling happens on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(HomePageConveyorAdvertisingActivity.this);
                Map<String, String> result = alipay.payV2(signBean.getSign(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 判断是否安装微信
     *
     * @param context
     * @return
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package for the WeChat package name; a null package list counts as
        // not installed.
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
     * Handles payment results on the main thread. SDK_PAY_FLAG treats resultStatus "9000" as
     * success, opens PatResultActivity and closes this screen; any other status only shows a
     * failure toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回的信息

                    // resultInfo is read from the result but not used in the success or failure
                    // branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(HomePageConveyorAdvertisingActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(HomePageConveyorAdvertisingActivity.this, PatResultActivity.class));
                        finish();
                    } else {
                        Toast.makeText(HomePageConveyorAdvertisingActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(HomePageConveyorAdvertisingActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(HomePageConveyorAdvertisingActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * On each fix, stores the city and district, looks up the city id when a city name is present,
     * and stops the client, so each start yields at most one lookup.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null) {
                return;
            }
            //保存定位城市
            city = bdLocation.getCity();
            district = bdLocation.getDistrict();
            if (city != null) {
                getCityIdByName(city);
            }
            //定位成功后调用停止定位
            //判断定位是否启动
            if (mLocationClient.isStarted()) {
                // Stopping after the first fix means a new fix needs initLocation to run again.
                mLocationClient.stop();
            }
        }


    }


}
