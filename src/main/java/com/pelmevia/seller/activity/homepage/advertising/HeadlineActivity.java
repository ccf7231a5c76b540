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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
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
import com.pelmevia.seller.entitys.HeadlineRecordBean;
import com.pelmevia.seller.entitys.PayWeChat;
import com.pelmevia.seller.entitys.SignBean;
import com.pelmevia.seller.payresult.PayResult;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OK卖头条：填写标题、内容、投放范围（本地/全国）和起止日期，发布后选择支付方式付款。
 * "id" 为要重新投放的头条记录，先把它的内容填进表单；另带 "from" 时（驳回后修改）提交的是这条记录本身，
 * 否则作为一条新头条提交。
 */
public class HeadlineActivity extends BaseActivity implements View.OnClickListener {
    private static final int SDK_PAY_FLAG = 1;
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    private TextView title_center_text;
    private TextView title_right_text;
    private ImageView title_back_img;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    private RadioGroup activity_headline_rg;
    private RadioButton activity_headline_local_city;
    private RadioButton activity_headline_country;
    private CheckBox activity_headline_start_time;
    private CheckBox activity_headline_end_time;
    private TextView activity_headline_money;
    private TextView activity_headline_day;
    private EditText activity_headline_name_edt;
    private EditText activity_headline_details_edt;
    private LinearLayout activity_open_store_explain_ll;
    private Button activity_headline_ok_btn;
    private String business_start;
    private String business_end;
    private Date startDate;
    private int startChose = 0;
    private int day = 0;
    /**
     * 每天的价格：headline 为本地，national_headline 为全国；TotalMoney 为当前范围的价格。
     */
    private String headline;
    private String national_headline;
    private String TotalMoney;
    /**
     * 发送的城市 id，"0" 为全国。city_id 为定位所在城市的 id，切回本地时用它。
     */
    private String cityID;
    private String city_id;
    private String id;
    private String from;
    private HeadlineRecordBean headlineRecordBean;
    private LocationClient mLocationClient;
    private BDLocationListener listener = new MyLocationListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline);
        initView();
        showContacts();
        initData();
        initListener();
    }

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
                    if (jsonObject.getInt("status") == 200) {
                        headline = jsonObject.getJSONObject("result").getString("headline");
                        national_headline = jsonObject.getJSONObject("result").getString("national_headline");
                        // 与默认选中的"本地"一致
                        TotalMoney = headline;
                        // 价格到了再取记录，setData 要用到价格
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

    private void getInfo(String id) {
        ShopActivityService.get_headline_info(this, id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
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
     * 用记录填表。记录里的起止时间为秒。
     */
    private void setData() {
        business_start = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getStart_time()));
        business_end = TimeUtil.timefromStr(Long.parseLong(headlineRecordBean.getEnd_time()));
        activity_headline_start_time.setText(business_start);
        activity_headline_end_time.setText(business_end);
        activity_headline_name_edt.setText(headlineRecordBean.getTitle());
        activity_headline_details_edt.setText(headlineRecordBean.getContent());
        startChose = 1;
        // 首尾两天都算
        day = differentDaysByMillisecond1(Long.parseLong(headlineRecordBean.getStart_time()), Long.parseLong(headlineRecordBean.getEnd_time())) + 1;
        activity_headline_day.setText("共" + day + "天");
        activity_headline_day.setVisibility(View.VISIBLE);
        // 城市 id "0" 为全国
        if (!"0".equals(headlineRecordBean.getCity_id())) {
            activity_headline_local_city.setChecked(true);
            cityID = headlineRecordBean.getCity_id();
            TotalMoney = headline;
        } else {
            TotalMoney = national_headline;
            activity_headline_country.setChecked(true);
            cityID = "0";
        }
        // 金额取记录里的，放在最后，盖过范围切换时算出的数
        activity_headline_money.setText(headlineRecordBean.getMoney());
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_center_text.setText("OK卖头条");
        title_right_text.setText("头条记录");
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
        activity_headline_details_edt = (EditText) findViewById(R.id.activity_headline_details_edt);
        activity_headline_ok_btn = (Button) findViewById(R.id.activity_headline_ok_btn);
        activity_open_store_explain_ll = (LinearLayout) findViewById(R.id.activity_open_store_explain_ll);
        // 在挂上范围监听之前选中，不触发监听
        activity_headline_local_city.setChecked(true);
        initStartTimes();
        initEndTimes();

        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        payWayPopupWindows = new PayWayPopupWindows(this);
        payWayPopupWindows.setOnDismissListener(new PoponDismissListener());
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_open_store_explain_ll.setOnClickListener(this);
        activity_headline_ok_btn.setOnClickListener(this);
        activity_headline_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.activity_headline_country:
                        TotalMoney = national_headline;
                        activity_headline_money.setText(Double.parseDouble(TotalMoney) * day + "");
                        cityID = "0";
                        break;
                    case R.id.activity_headline_local_city:
                        TotalMoney = headline;
                        activity_headline_money.setText(Double.parseDouble(TotalMoney) * day + "");
                        cityID = city_id;
                        break;
                    default:
                        break;
                }
            }
        });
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
                // 先有开始日期才能选结束日期
                if (startChose == 1) {
                    if (isChecked) {
                        pvEndTime.show();
                    }
                } else {
                    ToastUtil.showLongToast(HeadlineActivity.this, "请选择开始时间");
                    activity_headline_end_time.setChecked(false);
                }
            }
        });
    }

    private void initStartTimes() {
        pvStartTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        pvStartTime.setTime(new Date());
        pvStartTime.setTitle("开始时间");
        pvStartTime.setCyclic(false);
        pvStartTime.setCancelable(false);
        pvStartTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String today = TimeUtil.getTime(getTime(new Date()), "yyyy-MM-dd");
                String chosen = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                // 早于今天的不行，今天可以
                if (Long.parseLong(chosen) < Long.parseLong(today)) {
                    ToastUtil.showShortToast(HeadlineActivity.this, "请重新选择日期");
                    pvStartTime.setTime(new Date());
                    activity_headline_start_time.setText("开始日期");
                    activity_headline_money.setText("0");
                } else {
                    // 换了开始日期，结束日期、天数和金额都要重选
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
        // 选择器关闭后取消勾选，下次点击才能再打开
        pvStartTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                activity_headline_start_time.setChecked(false);
            }
        });
    }

    private void initEndTimes() {
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(false);
        pvEndTime.setTitle("结束时间");
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (startDate == null) {
                    // 开始日期来自记录而没有重选时，以记录的开始日期为准
                    startDate = new Date(Long.parseLong(headlineRecordBean.getStart_time()) * 1000L);
                }
                String startTime = TimeUtil.getTime(getTime(startDate), "yyyy-MM-dd");
                String endTime = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                // 早于开始日期的不行，同一天算一天
                if (Long.parseLong(endTime) < Long.parseLong(startTime)) {
                    ToastUtil.showShortToast(HeadlineActivity.this, "请重新选择日期");
                    pvEndTime.setTime(new Date());
                    activity_headline_end_time.setText("结束日期");
                } else {
                    day = differentDaysByMillisecond(startDate, date) + 1;
                    business_end = getTime(date);
                    activity_headline_end_time.setText(business_end);
                    activity_headline_day.setText("共" + day + "天");
                    activity_headline_day.setVisibility(View.VISIBLE);
                    activity_headline_money.setText(Double.parseDouble(TotalMoney) * day + "");
                }
            }
        });
        pvEndTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                activity_headline_end_time.setChecked(false);
            }
        });
    }

    public static int differentDaysByMillisecond(Date date1, Date date2) {
        return (int) ((date2.getTime() - date1.getTime()) / (1000 * 3600 * 24));
    }

    /**
     * 参数为秒。
     */
    public static int differentDaysByMillisecond1(long date1, long date2) {
        return (int) ((date2 - date1) / 86400);
    }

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
            case R.id.title_right_text:
                openActivity(HeadlineRecordActivity.class);
                break;
            case R.id.activity_open_store_explain_ll:
                Intent intent = new Intent(this, AboutUsActivity.class);
                intent.putExtra("from", "HeadlineActivity");
                startActivity(intent);
                break;
            case R.id.activity_headline_ok_btn:
                upload();
                break;
            default:
                break;
        }
    }

    private void upload() {
        String shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        // 驳回后修改时提交原记录，否则为新头条
        String headline_id = "";
        if (from != null && headlineRecordBean != null) {
            headline_id = headlineRecordBean.getId();
        }
        if (business_start == null || business_start.equals("")) {
            ToastUtil.showLongToast(context, "请选择开始时间");
            return;
        }
        if (business_end == null || business_end.equals("")) {
            ToastUtil.showLongToast(context, "请选择结束时间");
            return;
        }
        String title = activity_headline_name_edt.getText().toString().trim();
        if (title.equals("")) {
            ToastUtil.showLongToast(context, "请填写标题");
            return;
        }
        String content = activity_headline_details_edt.getText().toString().trim();
        if (content.equals("")) {
            ToastUtil.showLongToast(context, "请填写内容");
            return;
        }
        showProgressDialog("请稍等");
        ShopActivityService.publish_headline(this, cityID, shop_id, title, content, business_start, business_end, headline_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optInt("status") == 200) {
                        String money = jsonObject.getJSONObject("result").getString("money");
                        Statics.NEWEST_PAY_MONEY = money;
                        popupwindow_pay_way_ok_btn.setText("确认支付" + money + "元");
                        order_sn = jsonObject.getJSONObject("result").getString("order_sn");
                        // 不用付钱时直接去等审核
                        if ("0".equals(money)) {
                            startActivity(new Intent(HeadlineActivity.this, TypeActivity.class));
                            finish();
                        } else {
                            backgroundAlpha(0.5f);
                            payWayPopupWindows.showAtLocation((View) findViewById(R.id.activity_headline), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        ToastUtil.showLongToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    //获取定位权限
    private void showContacts() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(), "没有权限,请手动开启权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initLocation() {
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(listener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 只定位一次：拿到城市名后换成城市 id，然后停止定位。
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            getCityIdByName(location.getCity());
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    private void getCityIdByName(String name) {
        ShopActivityService.get_cityid_by_name(this, name, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        city_id = jsonObject.getJSONObject("result").getString("city_id");
                        // 记录是全国的就不改
                        if (!"0".equals(cityID)) {
                            cityID = city_id;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(listener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    //选择支付方式-----------------------

    private PayWayPopupWindows payWayPopupWindows;
    private PayWeChat payWeChat;
    private SignBean signBean;
    private IWXAPI msgApi;
    private String order_sn;
    public Button popupwindow_pay_way_ok_btn;
    private RadioGroup popupwindow_pay_way_rg;
    private RadioButton popupwindow_pay_way_zhifubao_rb;

    /**
     * 支付方式："1" 支付宝，"2" 微信，"3" 银联，默认支付宝。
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
            popupwindow_pay_way_ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (way.equals("2") && !isWeixinAvilible(context)) {
                        ToastUtil.showShortToast(context, "未安装微信，请安装微信");
                        return;
                    }
                    if (order_sn != null && !"".equals(order_sn)) {
                        payShopCreate(way, order_sn);
                        dismiss();
                    }
                }
            });
            this.setContentView(mView);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setAnimationStyle(R.style.Animation);
            this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        }
    }

    // 弹窗消失时恢复背景透明度
    class PoponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // resultStatus 为 9000 表示支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    Toast.makeText(HeadlineActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(HeadlineActivity.this, PatResultActivity.class));
                    finish();
                } else {
                    Toast.makeText(HeadlineActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 提交头条订单支付请求：支付宝答复为 SignBean，微信为 PayWeChat。
     */
    private void payShopCreate(final String way, String order_sn) {
        ShopService.pay_headline(this, order_sn, way, new TextHttpResponseHandler() {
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
                        ToastUtil.showShortToast(HeadlineActivity.this, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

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
     * 支付宝支付会阻塞，放在子线程里，结果经 mHandler 回到主线程。
     */
    public void payV2() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(HeadlineActivity.this);
                Map<String, String> result = alipay.payV2(signBean.getSign(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 判断微信是否存在
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置屏幕的背景透明度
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
}
