/*
 * Shows a submitted home-page recommendation ad in read-only form and lets the reviewer approve or
 * reject it. onCreate binds the views, asks for coarse location permission, reads id, banner_id
 * and type from the launching intent, and sends a price request; only a status 200 reply goes on
 * to load the banner record, which setData copies into the form. Approval calls requestAccpet.
 * Rejection starts from a String event tagged "BoackingDialog" and calls requestReject with that
 * reason. A successful approval or rejection posts an empty event tagged
 * "AuditHomePageAdvertisingActivity" and finishes the screen. Location and reverse-geocode
 * callbacks fill city and district, and a city-name lookup can overwrite cityID.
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
import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.advertising.HomepageAdvertisingRecordActivity;
import com.pelmevia.seller.activity.homepage.order.ViewPagerActivity;
import com.pelmevia.seller.activity.login.AboutUsActivity;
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

import io.reactivex.Flowable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Auditing homepage ads
 */

public class AuditHomePageRecommendActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private TextView title_right_text;
    private CheckBox activity_headline_start_time;
    private CheckBox activity_headline_end_time;
    private EditText activity_headline_name_edt;
    private ImageView activity_headline_details_edt;
    private ImageView activity_home_page_advertising_delete;

    private Button activity_headline_ok_btn;
    private Button activity_audit_home_page_advertising_agree;
    private Button activity_audit_home_page_advertising_blocking;
    private LinearLayout activity_open_store_explain_ll;
    private LinearLayout activity_goods_information_ok_btn;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private RadioGroup activity_headline_rg;
    private RadioButton activity_headline_local_city;
    private RadioButton activity_headline_country;
    private TextView activity_headline_money, activity_headline_day;
    private int startChose = 0, endChose = 0;
    /**
     * Inclusive number of days the ad runs, set by setData from the record's start and end
     * timestamps.
     */
    private int day = 0;
    private Date startDate;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private boolean selete = false;
    /**
     * Banner id taken from the intent and sent with both the accept and the reject request.
     */
    private String banner_id;
    /**
     * setData sets TotalMoney from headline for city ads and from national_headline for nationwide
     * ads.
     */
    private String TotalMoney, headline, national_headline;

    /**
     * Built in initView and shown by the reject button; boacking dismisses it only after the
     * reject request succeeds.
     */
    private BoackingDialog boackingDialog;

    /**
     * Receives a rejection reason posted as a String under the tag "BoackingDialog" and passes it
     * to boacking, which sends it to the server.
     */
    @Subscriber(tag = "BoackingDialog")
    public void BoackingDialog(String reason) {
        boacking(reason);
    }

    /**
     * address, city and district are written by the location and reverse-geocode callbacks, not by
     * the loaded record.
     */
    private String address;
    private String city;
    private String district;

    /**
     * "0" marks a nationwide ad. setData sets it from the record, and getCityIdByName overwrites
     * it when a location lookup succeeds, so the value depends on which network reply arrives
     * last.
     */
    private String cityID;
    /**
     * Read from the saved login info in initData and sent with the accept and reject requests.
     */
    private String user_id;
    private String business_start;
    private String business_end;
    /**
     * Intent extra; "2" hides the action row, any other value shows it.
     */
    private String type;
    /**
     * Record id from the intent; when it is null, no record is loaded.
     */
    private String id;

    /**
     * initView must run first because initData and initListener both work on the bound view
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_home_page_advertising);
        initView();
        showContacts();
        initData();
        initListener();
    }

    /**
     * The launching intent must carry a type extra, because equals is called on it directly. Saved
     * login info must also exist before this screen opens.
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        banner_id = getIntent().getStringExtra("banner_id");
        type = getIntent().getStringExtra("type");
        if (type.equals("2")) {
            activity_goods_information_ok_btn.setVisibility(View.GONE);
        } else {
            activity_goods_information_ok_btn.setVisibility(View.VISIBLE);
        }
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        // The banner record is requested only after this price call replies with status 200, so a
        // failed or non-200 price reply leaves the form empty.
        ShopActivityService.get_headline_price(AuditHomePageRecommendActivity.this, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {

                        TotalMoney = headline;

                        if (id != null)
                            getInfo(id);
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
     * Null until getInfo succeeds; tapping the picture checks for null so it does nothing before
     * then.
     */
    private HomePageRecordBean headlineRecordBean;

    /**
     * Fetches the banner record, reads the "result" field as a JSON string, turns it into a
     * HomePageRecordBean with Gson, and fills the form through setData.
     */
    private void getInfo(String id) {
        ShopActivityService.get_banner_info(this, id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {

                        String result = jsonObject.optString("result");

                        headlineRecordBean = new Gson().fromJson(result, new TypeToken<HomePageRecordBean>() {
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

    /**
     * Start and end times arrive as strings of epoch seconds and are parsed with Long.parseLong,
     * so a non-numeric value throws before any view is filled.
     */
    private void setData() {
        business_start = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getStart_time().toString()));
        business_end = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getEnd_time().toString()));
        activity_headline_start_time.setText(business_start);
        activity_headline_end_time.setText(business_end);
        activity_headline_name_edt.setText(headlineRecordBean.getTitle());
        // The +1 counts both end days. For example, start 1700000000 and end 1700172800 differ by
        // 172800 seconds, which is 2 whole days, so the label reads 共3天.
        day = differentDaysByMillisecond1(Long.parseLong(headlineRecordBean.getStart_time()), Long.parseLong(headlineRecordBean.getEnd_time())) + 1;
        activity_headline_day.setText("共" + day + "天");
        activity_headline_day.setVisibility(View.VISIBLE);
        PicUtil.displayImage(headlineRecordBean.getPicture(), activity_headline_details_edt);
        // Any city id other than "0", including null, selects the local-city option and keeps that
        // id. "0" selects the nationwide option.
        if (!"0".equals(headlineRecordBean.getCity_id())) {
            activity_headline_local_city.setChecked(true);

            cityID = headlineRecordBean.getCity_id();
            TotalMoney = headline;
        } else {

            TotalMoney = national_headline;

            activity_headline_country.setChecked(true);
            cityID = "0";
        }
        // The record's picture is view-only here, so the delete icon stays hidden.
        activity_home_page_advertising_delete.setVisibility(View.GONE);
        activity_headline_money.setText(headlineRecordBean.getMoney());
    }

    /**
     * Only five views get this click handler. The date boxes and both radio buttons are made
     * non-clickable and non-focusable so the reviewer cannot change what the seller submitted.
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


    /*
     * Initialize the views of the page
     * */
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_right_text = (TextView) findViewById(R.id.title_right_text);


        title_center_text.setText("首页好物推荐广告");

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
        activity_headline_local_city.setChecked(true);
        activity_headline_name_edt.setFocusable(false);

        initImagePicker();
        boackingDialog = new BoackingDialog(this, 4);
    }

    /**
     * Image picker
     */
    private ImagePicker imagePicker;

    /**
     * Configures the shared ImagePicker instance for single-image mode, with the camera option on
     * and cropping off, using Glide to load images.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(false);
    }

    /*
     * Formats a date as yyyy-MM-dd
     * */
    public static String getTime(Date date) {//You can change the format as you need
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /*
     * Number of whole days between two dates
     *
     * @param smdate start date
     * @param bdate end date
     * */
    public static int differentDaysByMillisecond(Date smdate, Date bdate) {

        long between_days = (bdate.getTime() - smdate.getTime()) / (1000 * 3600 * 24);

        return (int) between_days;
    }

    // Number of whole days between two timestamps given in seconds
    public static int differentDaysByMillisecond1(long smdate, long bdate) {

        long between_days = (bdate - smdate) / (3600 * 24);
        return (int) between_days;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Only views registered in initListener reach here.
        switch (v.getId()) {

            case R.id.activity_open_store_explain_ll:
                Intent toAbout = new Intent(this, AboutUsActivity.class);
                // Tells AboutUsActivity which screen opened it.
                toAbout.putExtra("from", "HomePageAdvertisingActivity");
                startActivity(toAbout);
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                /*History*/
                openActivity(HomepageAdvertisingRecordActivity.class);
                break;

            case R.id.activity_audit_home_page_advertising_blocking:
                boackingDialog.show();
                break;

            case R.id.activity_audit_home_page_advertising_agree:
                agree();
                break;

            case R.id.activity_headline_details_edt:
                if (headlineRecordBean == null) {
                    break;
                }

                Intent intent = new Intent(context, ViewPagerActivity.class);
                intent.putExtra("position", 0);
                // ViewPagerActivity receives the pictures as one comma-separated string starting
                // at position 0. With a single picture this gives "url," with a trailing comma.
                StringBuffer sb = new StringBuffer();
                sb.append(headlineRecordBean.getPicture() + ",");
                intent.putExtra("imgs", sb.toString());
                startActivity(intent);
                break;

            // Puts back the add-picture placeholder and clears the chosen file.
            case R.id.activity_home_page_advertising_delete:
                activity_headline_details_edt.setImageResource(R.mipmap.icon_add_pic);
                img = null;
                activity_home_page_advertising_delete.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /*
     * Reject the ad
     *
     * @param reason rejection reason
     * */
    private void boacking(String reason) {

        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService().requestReject(banner_id, user_id, reason);

        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<Result>(context) {

            @Override
            public void onSuccess(Result result, int code) {
                // An empty payload is enough; subscribers of this tag only need the signal that an
                // audit finished.
                EventBus.getDefault().post("", "AuditHomePageAdvertisingActivity");
                boackingDialog.dismiss();
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {

            }
        });
    }

    /*
     * agree
     * */
    private void agree() {
        Flowable flowable = RetrofitClient.getInstance(context).getSellerApiService().requestAccpet(banner_id, user_id, 6);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<Result>(context) {
            @Override
            public void onSuccess(Result result, int code) {
                EventBus.getDefault().post("", "AuditHomePageAdvertisingActivity");
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {

            }
        });
    }

    /**
     * Only ever cleared, by the delete-icon case in onClick.
     */
    private File img;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Sets the window background alpha
     *
     * @param bgAlpha alpha value
     */
    public void backgroundAlpha(float bgAlpha) {
        // An alpha of exactly 1 clears the dim-behind flag, and any other value sets it. The
        // attributes must be written back with setAttributes before the change takes effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    //pop-up window
    class PoponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            //Popup window disappears automatically
            backgroundAlpha(1f);
        }

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    /*
     * Inverse geocoding result callback (Geographical coordinate to address)
     * */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code shows a "no result" toast. Otherwise the address, city
        // and district are stored in the shared fields.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //There is no way to get a result
            ToastUtil.showShortToast(AuditHomePageRecommendActivity.this, "抱歉，未找到结果");

        } else {
            //Geocoding address resolution transformations
            address = result.getAddress();
            city = result.getAddressDetail().city;
            district = result.getAddressDetail().district;
        }
    }
    /*
     * Start location
     * */

    private LocationClient mLocationClient = null;
    /**
     * Created with the activity so initLocation can register it as soon as permission is
     * confirmed.
     */
    private BDLocationListener listener = new MyLocationListener();
    /**
     * Request code checked in onRequestPermissionsResult to match this screen's permission
     * request.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//location permission request code

    /**
     * Requests the location permission or starts locating
     */
    private void showContacts() {
        // Checks only coarse location. When it is missing, the screen shows a toast and asks for
        // it, and locating starts later from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            // Application of a call to the permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            //Have permission, directly call interface,

            initLocation();

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                initLocation();
            } else {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Start of location services
     * */
    private void initLocation() {
        // Creates a new client on each call. It requests high-accuracy bd09ll coordinates with GPS
        // and address details turned on, because the listener needs getCity from the address.
        mLocationClient = new LocationClient(this);
        //Receive location callbacks
        mLocationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        //High accuracy locating mode
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //Return coordinates in the bd09ll system
        option.setCoorType("bd09ll");
        //Request address information
        option.setIsNeedAddress(true);

        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        //Stop the client when it is not started
        if (!mLocationClient.isStarted())
            mLocationClient.stop();
        //Start locating
        mLocationClient.start();
    }

    /**
     * Last city id returned by getCityIdByName; it is also copied into cityID.
     */
    private String city_id;

    /**
     * according to the city name, obtain city id
     */
    private void getCityIdByName(String city_name) {
        // Looks up the city id for the located city name. A status 200 reply replaces cityID with
        // result.city_id. A failed or non-200 reply leaves cityID as it was.
        ShopActivityService.get_cityid_by_name(this, city_name, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        city_id = jsonObject.getJSONObject("result").getString("city_id");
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
     * Ignores fixes that are null or have no city, leaving the client running so a later fix can
     * succeed.
     */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Get location
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getCity() == null) {//failed
                return;
            }
            // Stores the fix's city and district, starts the city-id lookup, then stops the client
            // so the stored city is not replaced by later fixes.
            city = location.getCity();
            district = location.getDistrict();

            getCityIdByName(city);
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }
}
