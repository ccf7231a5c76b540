/*
 * Shows one home-page banner ad in a read-only form so a manager can approve or reject it.
 * onCreate wires the views, starts a location lookup, reads the "id", "banner_id" and "type"
 * extras, fetches the price, then fetches the banner record and fills the form in setData. Approve
 * calls bannerAuditAdopt directly. Reject opens BoackingDialog, whose reason comes back through
 * the "BoackingDialog" event and goes to bannerReject. Both paths post an
 * "AuditHomePageAdvertisingActivity" event and close the screen after a status-200 reply. The
 * location path fills city, district and cityID in the background through MyLocationListener and
 * getCityIdByName.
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
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 首页广告审核
 */
public class AuditHomePageAdvertisingActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private TextView title_right_text;
    private RadioGroup activity_headline_rg;
    private RadioButton activity_headline_local_city, activity_headline_country;//区域
    private CheckBox activity_headline_start_time, activity_headline_end_time;//开始时间、结束时间
    private TextView activity_headline_money, activity_headline_day;//头条价格  天数
    private EditText activity_headline_name_edt;//名称
    private ImageView activity_headline_details_edt;//图片
    private ImageView activity_home_page_advertising_delete;//删除图片
    private Button activity_headline_ok_btn, activity_audit_home_page_advertising_blocking, activity_audit_home_page_advertising_agree;// ok卖头条
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private Date startDate;
    private String business_start, business_end, cityID;
    /**
     * day holds the inclusive day count computed in setData; startChose and endChose are not read
     * in the code here.
     */
    private int startChose = 0, endChose = 0, day = 0;
    /**
     * id selects which banner record to load; banner_id is what approve and reject send; type
     * comes from the intent and is passed on to the explanation screen.
     */
    private String headline, national_headline, TotalMoney, address, city, district, id, banner_id, type, city_id;
    private File img;
    private final static int SDK_PAY_FLAG = 1;
    private final static int SDK_AUTH_FLAG = 2;
    private ImagePicker imagePicker;
    private HomePageRecordBean headlineRecordBean;
    private String user_id;
    /**
     * activity_goods_information_ok_btn is the bottom row that initData hides or shows by "type";
     * activity_open_store_explain_ll opens the explanation page.
     */
    private LinearLayout activity_goods_information_ok_btn, activity_open_store_explain_ll;
    private BoackingDialog boackingDialog;

    /**
     * Receives the rejection reason from BoackingDialog and sends it to the server.
     */
    @Subscriber(tag = "BoackingDialog")
    public void BoackingDialog(String str) {
        boacking(str);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_home_page_advertising);
        // initView must run before initData, which toggles the bottom button row found there.
        initView();
        // Starts the location request before the data requests; both finish in the background in
        // either order.
        showContacts();
        initData();
        initListener();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        banner_id = getIntent().getStringExtra("banner_id");
        // A "type" extra is required, since equals is called on it; "2" hides the bottom button
        // row, any other value shows it.
        type = getIntent().getStringExtra("type");
        if (type.equals("2")){
            activity_goods_information_ok_btn.setVisibility(View.GONE);
        }else {
            activity_goods_information_ok_btn.setVisibility(View.VISIBLE);
        }
        // Sent with approve and reject as the acting user; needs a logged-in user stored in
        // preferences.
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // The banner record is fetched only after this price call answers with status 200 and an
        // "id" extra was given; otherwise the form keeps its empty defaults.
        ShopActivityService.get_headline_price(this, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getInt("status") == 200) {
                        TotalMoney = headline;
                        if (id != null) {
                            getInfo(id);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void getInfo(String id) {
        ShopActivityService.get_banner_info(this, id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getInt("status") == 200) {
                        // Parses the "result" object into the record that setData, the image tap
                        // and the gallery intent read.
                        headlineRecordBean = new Gson().fromJson(object.optString("result"), new TypeToken<HomePageRecordBean>() {
                        }.getType());
                        setData();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    private void setData() {
        // Start and end times arrive as numeric strings; they are parsed to long and formatted by
        // TimeUtil for display.
        business_start = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getStart_time().toString()));
        business_end = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getEnd_time().toString()));
        activity_headline_start_time.setText(business_start);
        activity_headline_end_time.setText(business_end);
        activity_headline_name_edt.setText(headlineRecordBean.getTitle());
        // Times are in seconds, and the count is inclusive. Start 1000 and end 173800 differ by
        // 172800, which gives 2 days, plus 1, so "共3天" is shown. A 100000-second span truncates to
        // 1, so 2 days are shown.
        day = differentDaysByMillisecond1(Long.parseLong(headlineRecordBean.getStart_time()), Long.parseLong(headlineRecordBean.getEnd_time())) + 1;
        activity_headline_day.setText("共" + day + "天");
        activity_headline_day.setVisibility(View.VISIBLE);
        PicUtil.displayImage(headlineRecordBean.getPicture(), activity_headline_details_edt);
        // A city id of "0" checks the nationwide button. Any other value, null included, checks
        // the local-city button and keeps that id as cityID.
        if (!"0".equals(headlineRecordBean.getCity_id())) {
            activity_headline_local_city.setChecked(true);
            cityID = headlineRecordBean.getCity_id();
            TotalMoney = headline;
        } else {
            TotalMoney = national_headline;
            activity_headline_country.setChecked(true);
            cityID = "0";
        }
        // The image is view-only here, so its delete icon stays hidden.
        activity_home_page_advertising_delete.setVisibility(View.GONE);
        // The price shown is the server's money value, not one derived from TotalMoney.
        activity_headline_money.setText(headlineRecordBean.getMoney());
    }


    /**
     * Only the explanation link, back, reject, approve and the image get click handling; dates and
     * region buttons are made non-interactive, keeping the form read-only.
     */
    private void initListener() {
        activity_open_store_explain_ll.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        activity_audit_home_page_advertising_blocking.setOnClickListener(this);
        activity_audit_home_page_advertising_agree.setOnClickListener(this);
        activity_headline_details_edt.setOnClickListener(this);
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
        title_center_text.setText("首页广告");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        activity_headline_rg = (RadioGroup) findViewById(R.id.activity_headline_rg);
        activity_headline_local_city = (RadioButton) findViewById(R.id.activity_headline_local_city);//区域
        activity_headline_country = (RadioButton) findViewById(R.id.activity_headline_country);//区域
        activity_headline_start_time = (CheckBox) findViewById(R.id.activity_headline_start_time);
        activity_headline_end_time = (CheckBox) findViewById(R.id.activity_headline_end_time);
        activity_headline_money = (TextView) findViewById(R.id.activity_headline_money);//价格
        activity_headline_day = (TextView) findViewById(R.id.activity_headline_day);//天数
        activity_headline_name_edt = (EditText) findViewById(R.id.activity_headline_name_edt);
        activity_headline_details_edt = (ImageView) findViewById(R.id.activity_headline_details_edt);
        activity_home_page_advertising_delete = (ImageView) findViewById(R.id.activity_home_page_advertising_delete);
        activity_headline_ok_btn = (Button) findViewById(R.id.activity_headline_ok_btn);
        activity_audit_home_page_advertising_blocking = (Button) findViewById(R.id.activity_audit_home_page_advertising_blocking);//拒绝
        activity_audit_home_page_advertising_agree = (Button) findViewById(R.id.activity_audit_home_page_advertising_agree);//同意
        activity_goods_information_ok_btn = (LinearLayout) findViewById(R.id.activity_goods_information_ok_btn);
        activity_open_store_explain_ll = (LinearLayout) findViewById(R.id.activity_open_store_explain_ll);
        // Local city is the default region until setData sets it from the record.
        activity_headline_local_city.setChecked(true);
        // The name field shows the title but cannot take focus, so it cannot be edited.
        activity_headline_name_edt.setFocusable(false);
        initImagePicker();
        boackingDialog = new BoackingDialog(this,4);

    }

    /**
     * 初始化图片选择库
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(false);        // 不允许裁剪
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setMultiMode(false);   //单选模式
    }

    /**
     * Formats as year-month-day using the device's default time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 计算日期差间隔（毫秒）
     */
    public static int differentDaysByMillisecond(Date startDate, Date endDate) {
        // Takes milliseconds and truncates toward zero. A 36-hour span, 129600000 ms, divided by
        // 86400000 gives 1.
        int days = (int) (((endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24)));
        return days;
    }

    /**
     * 计算日期差间隔（秒）
     */
    public static int differentDaysByMillisecond1(long startDate, long endDate) {
        // Unlike the method above, both arguments are in seconds, and the span is divided by
        // 86400. setData relies on this with the server's start and end times.
        int days = (int) ((endDate - startDate) / (60 * 60 * 24));
        return days;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the screen's "type" through so the explanation page can pick its content.
            case R.id.activity_open_store_explain_ll://点击打开说明书
                Intent intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("from", "HomePageAdvertisingActivity");
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                openActivity(HomepageAdvertisingRecordActivity.class);
                break;
            case R.id.activity_audit_home_page_advertising_blocking:
                boackingDialog.show();
                break;
            case R.id.activity_audit_home_page_advertising_agree:
                agree();
                break;
            case R.id.activity_home_page_advertising_delete:
                activity_headline_details_edt.setImageResource(R.mipmap.icon_add_pic);
                img = null;
                activity_home_page_advertising_delete.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_headline_details_edt://广告图
                // Taps before the record has loaded are ignored, since there is no picture URL
                // yet.
                if (headlineRecordBean == null) {
                    break;
                }
                Intent intent1 = new Intent(context, ViewPagerActivity.class);
                intent1.putExtra("position", 0);
                // ViewPagerActivity takes a comma-separated image list; here it holds the single
                // banner picture followed by a comma, opened at index 0.
                intent1.putExtra("imgs", new StringBuffer().append(headlineRecordBean.getPicture() + ",").toString());
                startActivity(intent1);
                break;

        }
    }

    /**
     * Sends the rejection with the reason typed in the dialog.
     */
    private void boacking(String name) {
        ManagerService.bannerReject(this, banner_id, user_id, name, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // The server message is shown for any status. Only status 200 notifies
                    // listeners, closes the dialog and finishes the screen; otherwise the dialog
                    // stays open for another try.
                    ToastUtil.showShortToast(AuditHomePageAdvertisingActivity.this, object.getString("msg"));
                    if (object.getInt("status") == 200) {
                        // Listeners subscribed to this tag can reload their lists after the
                        // decision.
                        EventBus.getDefault().post("", "AuditHomePageAdvertisingActivity");
                        boackingDialog.dismiss();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable){

            }
        });
    }

    /**
     * Approves the banner; on status 200 it posts the same event as a rejection, so one subscriber
     * handles both outcomes.
     */
    private void agree() {
        ManagerService.bannerAuditAdopt(this, banner_id, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    ToastUtil.showShortToast(AuditHomePageAdvertisingActivity.this, object.getString("msg"));
                    if (object.getInt("status") == 200) {
                        EventBus.getDefault().post("", "AuditHomePageAdvertisingActivity");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable){

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code shows a toast and leaves address, city and district
        // unchanged.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            ToastUtil.showShortToast(this, "抱歉，未找到结果");
            return;
        }
        address = reverseGeoCodeResult.getAddress();
        city = reverseGeoCodeResult.getAddressDetail().city;
        district = reverseGeoCodeResult.getAddressDetail().district;
    }

    /*****
     *
     * 定位结果回调，在此方法中处理定位结果
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener listener = new MyLocationListener();

    /**
     * Takes the first fix, looks up its city id if the fix names a city, then stops the client, so
     * each start gives one lookup. A null location is skipped and the client keeps running.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null == location) {
                return;
            }
            if (location.getCity() != null) {
                city = location.getCity();
                district = location.getDistrict();
                getCityIdByName(city);
            }
            // Stops after handling the first non-null fix, so each start yields one lookup.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }

    }

    /**
     * If coarse location is already granted, location starts at once. Otherwise the toast appears
     * and permission is requested with BAIDU_READ_PHONE_STATE, and onRequestPermissionsResult
     * continues from there.
     */
    private void showContacts() {
        if (ActivityCompat.checkSelfPermission(AuditHomePageAdvertisingActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(),
                    "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            ActivityCompat.requestPermissions(AuditHomePageAdvertisingActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE://定位权限返回
                // An empty grantResults, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                } else {
                    Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Registers the listener before starting. It asks for bd09ll coordinates and address details,
     * so the fix can carry the city name MyLocationListener needs.
     */
    private void initLocation() {
        mLocationClient = new LocationClient(AuditHomePageAdvertisingActivity.this);
        mLocationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        if (!mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mLocationClient.start();
    }

    /**
     * Looks up the server's city id for a city name; on status 200 it stores it in both city_id
     * and cityID.
     */
    private void getCityIdByName(String cityName) {
        ShopActivityService.get_cityid_by_name(this, cityName, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.getInt("status") == 200) {
                        city_id = object.getJSONObject("result").getString("city_id");
                        // setData also writes cityID, so whichever of the two replies arrives
                        // later decides its value.
                        cityID = city_id;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Request code that ties the permission request in showContacts to its handling in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求

    /**
     * 设置页面背景的透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // An alpha of exactly 1 clears the dim flag; any other value turns dimming on behind the
        // window.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(attributes);
    }

    /**
     * 添加popwindow消失的时候的监听器
     */
    class PoponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1);
        }
    }
}
