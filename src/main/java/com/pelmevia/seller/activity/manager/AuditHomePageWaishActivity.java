/*
 * Shows one submitted home-page waist-banner advertisement, read-only, so a manager can approve or
 * reject it. onCreate builds the views, starts a location lookup when permission allows, and reads
 * the intent extras. It then sends a price request whose success triggers get_banner_info, and the
 * returned record fills the form in setData. Approving calls bannerAuditAdopt. Rejecting opens
 * BoackingDialog, whose amount comes back through the EventBus tag "BoackingDialog" and is sent
 * with bannerReject. Either action, on status 200, posts to the "AuditHomePageAdvertisingActivity"
 * tag and closes the screen.
 */
package com.pelmevia.seller.activity.manager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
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
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.advertising.HomepageAdvertisingRecordActivity;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.business.ShopActivityService;
import com.pelmevia.seller.dialog.BoackingDialog;
import com.pelmevia.seller.entitys.HomePageRecordBean;
import com.pelmevia.seller.myinterface.GlideImageLoader;
import com.pelmevia.seller.utils.PicUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The activity is its own click listener, so onClick dispatches on view id, and its own geocoder
 * listener, which fills address, city and district on a successful reverse lookup.
 */
public class AuditHomePageWaishActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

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
    private Button activity_audit_home_page_advertising_blocking;
    private Button activity_audit_home_page_advertising_agree;
    private LinearLayout activity_goods_information_ok_btn;
    private LinearLayout activity_open_store_explain_ll;

    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;

    private Date startDate;

    private int startChose = 0;
    private int endChose = 0;
    /**
     * Inclusive number of days the banner runs; setData computes it from the record's timestamps.
     */
    private int day = 0;
    private String TotalMoney;
    private boolean selete = false;
    private String headline;
    private String national_headline;

    /**
     * Region id for the banner, where "0" means nationwide. setData writes it from the record and
     * getCityIdByName writes it from the device location, so whichever of those callbacks finishes
     * last decides the value.
     */
    private String cityID;
    private String city_id;
    private String city;
    private String district;

    /**
     * Stays null until get_banner_info succeeds, which is why onClick checks it before opening the
     * picture viewer.
     */
    private HomePageRecordBean headlineRecordBean;

    private ImagePicker imagePicker;

    private BoackingDialog boackingDialog;

    private File img;

    /**
     * id selects the record to load, and type decides whether the goods-information button row is
     * shown.
     */
    private String id, type;

    private String business_start, business_end;

    /*  百度定位相关  */
    private LocationClient mLocationClient = null;
    private BDLocationListener listener = new MyLocationListener();

    private String address;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    private String user_id;
    /**
     * Banner id sent with both the approve and the reject calls; it is read from its own extra,
     * separate from id.
     */
    private String banner_id;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Receives posts tagged "BoackingDialog" whose payload is the amount string entered in the
     * reject dialog, and hands it to boacking.
     */
    @Subscriber(tag = "BoackingDialog")
    public void BoackingDialog(String money) {
        boacking(money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_home_page_advertising);
        // initView has to run first because initData and its callbacks write into the view fields
        // it looks up.
        initView();
        showContacts();
        initData();
        initListener();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        banner_id = getIntent().getStringExtra("banner_id");
        type = getIntent().getStringExtra("type");
        // Expects the "type" extra to be present, since equals is called on it directly; the value
        // "2" hides the goods-information row and any other value shows it.
        if (type.equals("2")) {
            activity_goods_information_ok_btn.setVisibility(View.GONE);
        } else {
            activity_goods_information_ok_btn.setVisibility(View.VISIBLE);
        }
        // Id of the logged-in user read from stored login info, sent as the acting user when
        // approving or rejecting.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // The record is loaded only from inside this success callback, so if the price request
        // fails or returns a status other than 200, the form stays empty.
        ShopActivityService.get_headline_price(AuditHomePageWaishActivity.this, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        TotalMoney = headline;
                        // A missing "id" extra skips the record load, leaving the form at its
                        // initView defaults.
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
     * Fetches one banner record by id and, on status 200, parses the "result" JSON string into a
     * HomePageRecordBean with Gson before filling the form.
     */
    private void getInfo(String id) {
        ShopActivityService.get_banner_info(AuditHomePageWaishActivity.this, id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        String result = jsonObject.optString("result");
                        //实例化Gson
                        Gson gson = new Gson();
                        //指定解析类型
                        Type type = new TypeToken<HomePageRecordBean>() {
                        }.getType();
                        //解析
                        headlineRecordBean = gson.fromJson(result, type);
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setData() {
        // Start and end times arrive as numeric strings and are formatted by TimeUtil for the two
        // date boxes.
        business_start = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getStart_time().toString()));
        business_end = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getEnd_time().toString()));


        activity_headline_start_time.setText(business_start);
        activity_headline_end_time.setText(business_end);
        activity_headline_name_edt.setText(headlineRecordBean.getTitle());

        // The timestamps are treated as seconds and the +1 counts both end days; for example,
        // start 1500000000 and end 1500172800 give 172800 / 86400 = 2, so the label reads 共3天.
        day = differentDaysByMillisecond1(Long.parseLong(headlineRecordBean.getStart_time()), Long.parseLong(headlineRecordBean.getEnd_time())) + 1;
        activity_headline_day.setText("共" + day + "天");
        activity_headline_day.setVisibility(View.VISIBLE);
        PicUtil.displayImage(headlineRecordBean.getPicture(), activity_headline_details_edt);
        // A city id other than "0" marks a local-city banner and "0" marks a nationwide one; the
        // matching radio button is checked only to display the choice.
        if (!"0".equals(headlineRecordBean.getCity_id())) {
            activity_headline_local_city.setChecked(true);
            cityID = headlineRecordBean.getCity_id();
            TotalMoney = headline;
        } else {
            TotalMoney = national_headline;
            activity_headline_country.setChecked(true);
            cityID = "0";
        }
        // The delete icon stays hidden because the picture is only shown here, not replaced.
        activity_home_page_advertising_delete.setVisibility(View.GONE);
        // The displayed amount comes straight from the record and is not computed from the day
        // count.
        activity_headline_money.setText(headlineRecordBean.getMoney());
    }

    private void initListener() {
        activity_open_store_explain_ll.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        activity_audit_home_page_advertising_blocking.setOnClickListener(this);
        activity_audit_home_page_advertising_agree.setOnClickListener(this);
        activity_headline_details_edt.setOnClickListener(this);

        // The date boxes and region buttons are made non-clickable so the reviewer cannot change
        // the submitted values; only the picture, back, explanation, reject and approve views get
        // click handling.
        activity_headline_start_time.setClickable(false);
        activity_headline_start_time.setFocusable(false);
        activity_headline_end_time.setClickable(false);
        activity_headline_end_time.setFocusable(false);
        activity_headline_local_city.setClickable(false);
        activity_headline_local_city.setFocusable(false);
        activity_headline_country.setClickable(false);
        activity_headline_country.setFocusable(false);
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_right_text = (TextView) findViewById(R.id.title_right_text);

        title_center_text.setText("首页腰条广告");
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
        activity_headline_details_edt = (ImageView) findViewById(R.id.activity_headline_details_edt);
        activity_home_page_advertising_delete = (ImageView) findViewById(R.id.activity_home_page_advertising_delete);
        activity_headline_ok_btn = (Button) findViewById(R.id.activity_headline_ok_btn);

        activity_audit_home_page_advertising_blocking = (Button) findViewById(R.id.activity_audit_home_page_advertising_blocking);
        activity_audit_home_page_advertising_agree = (Button) findViewById(R.id.activity_audit_home_page_advertising_agree);
        activity_goods_information_ok_btn = (LinearLayout) findViewById(R.id.activity_goods_information_ok_btn);
        activity_open_store_explain_ll = (LinearLayout) findViewById(R.id.activity_open_store_explain_ll);

        // Local city is checked as a default until setData replaces it with the record's region.
        activity_headline_local_city.setChecked(true);
        activity_headline_name_edt.setFocusable(false);
        initImagePicker();
        // One dialog instance is kept and reused; onClick shows it and a successful reject
        // dismisses it.
        boackingDialog = new BoackingDialog(this, 4);
    }


    //日期转字符串
    public static String getTime(Date timeStamp) {
        // Formats with the pattern yyyy-MM-dd in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = simpleDateFormat.format(timeStamp);
        return dateString;
    }

    //计算两个日期相差的天数
    // date2-date1
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Works in milliseconds: 1000 * 3600 * 24 = 86,400,000 per day, and integer division
        // truncates, so 1.5 days gives 1.
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 3600 * 24));
    }


    //计算两个时间戳（秒）相差的天数
    public static int differentDaysByMillisecond1(long date1, long date2) {
        // Works in seconds: 86,400 per day, and integer division truncates toward zero, so 129,600
        // seconds gives 1.
        long day = (date2 - date1) / (3600 * 24);
        return (int) day;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_headline_details_edt:
                intent = new Intent(context, ViewPagerActivity.class);
                intent.putExtra("position", 0);
                // Without a loaded record there is no picture URL, so the viewer is not started.
                if (headlineRecordBean == null) {
                    break;
                }
                // The viewer receives its pictures as a comma-joined string; one picture "a.jpg"
                // becomes "a.jpg," and position 0 opens it.
                intent.putExtra("imgs", new StringBuffer().append(headlineRecordBean.getPicture() + ",").toString());
                startActivity(intent);
                break;
            case R.id.activity_home_page_advertising_delete:
                activity_headline_details_edt.setImageResource(R.mipmap.icon_add_pic);
                img = null;
                activity_home_page_advertising_delete.setVisibility(View.INVISIBLE);
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_open_store_explain_ll:
                intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("from", "HomePageAdvertisingActivity");
                startActivity(intent);
                break;
            case R.id.title_right_text:
                openActivity(HomepageAdvertisingRecordActivity.class);
                break;
            case R.id.activity_audit_home_page_advertising_blocking:
                // Rejecting waits for the dialog; the request itself is sent only when the
                // dialog's amount arrives through the "BoackingDialog" event.
                boackingDialog.show();
                break;
            case R.id.activity_audit_home_page_advertising_agree:
                agree();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the rejection with banner_id, user_id and the dialog amount. The server message is
     * shown as a toast whatever the status. Only status 200 refreshes listeners, closes the dialog
     * and finishes, so on any other status the dialog stays open for another try.
     */
    private void boacking(String money) {
        ManagerService.bannerReject(AuditHomePageWaishActivity.this, banner_id, user_id, money, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    ToastUtil.showShortToast(AuditHomePageWaishActivity.this, jsonObject.getString("msg"));
                    if (jsonObject.getInt("status") == 200) {
                        // Notifies subscribers of the "AuditHomePageAdvertisingActivity" tag with
                        // an empty string so they can react to the finished audit.
                        EventBus.getDefault().post("", "AuditHomePageAdvertisingActivity");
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
     * Sends approval with banner_id and user_id, shows the server message, and on status 200 posts
     * the same refresh event as a rejection and finishes.
     */
    private void agree() {
        ManagerService.bannerAuditAdopt(AuditHomePageWaishActivity.this, banner_id, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    ToastUtil.showShortToast(AuditHomePageWaishActivity.this, jsonObject.getString("msg"));
                    if (jsonObject.getInt("status") == 200) {
                        EventBus.getDefault().post("", "AuditHomePageAdvertisingActivity");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Address fields are filled only when a result exists and reports NO_ERROR; any other
        // outcome only shows a toast and leaves earlier values in place.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            address = result.getAddress();
            city = result.getAddressDetail().city;
            district = result.getAddressDetail().district;
        } else {
            ToastUtil.showShortToast(this, "抱歉，未找到结果");
        }
    }

    /**
     * 检查定位权限，已授权则开始定位
     */
    private void showContacts() {
        // Runs from onCreate. Without coarse location permission it shows a toast and asks for it,
        // and location starts later in onRequestPermissionsResult; with permission it starts at
        // once.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            //已经获取到权限
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // An empty grantResults array is treated as a denial, so location is started only on
            // an explicit grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取到权限，作相应处理
                initLocation();
            } else {
                //没有获取到权限，做特殊处理
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initLocation() {

        // A new client is created on each call and the shared listener is registered before start,
        // so the first fix reaches MyLocationListener.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(listener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Requests coordinates in Baidu's bd09ll system.
        option.setCoorType("bd09ll");
        // Address data is requested so each fix carries the city and district names that the
        // listener reads.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);//打开GPS
        mLocationClient.setLocOption(option);
        if (!mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mLocationClient.start();
    }

    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null fix, or one without a city, is skipped and the client keeps running, so a
            // later callback can still deliver a location.
            if (location == null || location.getCity() == null) {
                return;
            }

            city = location.getCity();
            district = location.getDistrict();
            getCityIdByName(city);
            // The client stops after the first fix that has a city, so the city-id lookup runs
            // once per start.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }


    }

    /**
     * Maps the located city name to the server's city id and, on status 200, stores it in both
     * city_id and cityID; on failure or another status, cityID keeps its previous value.
     */
    private void getCityIdByName(final String city) {
        ShopActivityService.get_cityid_by_name(this, city, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        // getJSONObject and getString throw JSONException when "result" or
                        // "city_id" is absent, which the catch below only logs.
                        JSONObject result = jsonObject.getJSONObject("result");
                        city_id = result.getString("city_id");
                        cityID = city_id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings stay in effect for other screens
        // that use it afterwards.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        // Single-selection mode; cropping is off regardless.
        imagePicker.setMultiMode(false);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // bgAlpha is expected in 0.0 to 1.0 and is applied to the whole window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Only exactly 1 clears the dim flag; any other value, such as 0.7f, turns dimming on
        // behind the window.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * popWin关闭的事件，将背景透明度改回来
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Resets the window to full opacity and clears the dim flag that backgroundAlpha set
            // when the popup opened.
            backgroundAlpha(1f);
        }

    }
}
