/*
 * Lets a seller view and edit the shop's return settings: consignee name and phone, return address
 * with coordinates, door number, a notice with a live length counter against 500, and a return
 * method. On create it binds views, reads shop_id from the stored login user, then fetches shop
 * info over HTTP and fills the form in setData when the reply's status is 200. Tapping a row opens
 * an address picker or a return-method picker, and their results come back through
 * onActivityResult to overwrite the address, coordinate and method fields. The confirm button runs
 * save, which validates the form, posts it back and closes the screen on a 200 status.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.goodmanager.ReturnMethodActivity;
import com.pelmevia.seller.activity.homepage.openshop.ChoseAddressActivity;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.entitys.ShopInfoBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnSetActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    private TextView title_center_text, title_right_text;
    private ImageView title_back_img;
    private String shop_id;
    private RelativeLayout activity_return_set_name_rl;
    private static volatile ReturnSetActivity instance = null;
    private RelativeLayout activity_return_set_address_rl;
    private TextView activity_return_set_address_tv, activity_return_set_num, activity_return_set_name_tv;
    private EditText activity_return_set_name_edt, activity_return_set_phone_edt, activity_return_set_door_edt, activity_return_set_et;
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Latitude and longitude are kept as text because they are passed as strings to
     * shopMoreSetting. They stay null until setData or the address picker fills them.
     */
    private String city, address, district, latitude, longitude;
    /**
     * Passed to the method picker, and on save overwritten with the label text shown in
     * activity_return_set_name_tv.
     */
    private String return_method;
    private ShopInfoBean shopInfoBean;

    public ReturnSetActivity() {
    }

    /**
     * The volatile field and the lock on the class object make concurrent first calls end up
     * sharing one object.
     */
    public static ReturnSetActivity getInstance() {
        if (instance == null) {
            synchronized (ReturnSetActivity.class) {
                if (instance == null) {
                    instance = new ReturnSetActivity();
                }
            }
        }
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_set);
        // initView must run first: it reads shop_id, which getData sends, and finds the views that
        // setData writes into once the reply arrives.
        initView();
        getData();
        initListener();
    }

    private void getData() {
        ShopSetService.getShopInfo(this, shop_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        Log.e("TAG",jsonObject.toString());
                        // Only the result object is parsed into ShopInfoBean. Any other status is
                        // ignored and the form stays empty.
                        shopInfoBean = new Gson().fromJson(jsonObject.optString("result"),
                                new TypeToken<ShopInfoBean>() {
                                }.getType());
                        setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void setData() {
        ShopInfoBean.ShopExtBean shopExt = shopInfoBean == null ? null : shopInfoBean.getShop_ext();

        // Nothing is filled unless both the bean and its shop_ext part exist, so a reply without
        // shop_ext leaves every field blank.
        if (shopInfoBean == null || shopExt == null) {
            return;
        }
        activity_return_set_name_edt.setText(shopExt.getConsignee());
        activity_return_set_phone_edt.setText(shopExt.getConsignee_phone());
        return_method = shopInfoBean.getShop().getReturn_method();
        activity_return_set_name_tv.setText(return_method);
        address = shopExt.getC_address();
        // Coordinates are only taken along with a non-empty address. Otherwise latitude and
        // longitude keep their earlier values, and save stops at its address check because address
        // is empty.
        if (address != null && !"".equals(address)) {
            latitude = shopExt.getC_lat();
            longitude = shopExt.getC_lng();
            activity_return_set_address_tv.setText(address);
        }

        activity_return_set_door_edt.setText(shopExt.getC_door());
        activity_return_set_et.setText(shopExt.getC_notice());
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        activity_return_set_name_rl.setOnClickListener(this);
        activity_return_set_address_rl.setOnClickListener(this);
        activity_return_set_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 500; for example, 42 characters show 42/500.
                // setText on this field also fires the watcher, so the notice loaded by setData
                // updates the counter too.
                activity_return_set_num.setText(s.length() + "/500");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("退货设置");
        title_right_text.setText("确定");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        activity_return_set_address_rl = (RelativeLayout) findViewById(R.id.activity_return_set_address_rl);
        activity_return_set_address_tv = (TextView) findViewById(R.id.activity_return_set_address_tv);
        activity_return_set_num = (TextView) findViewById(R.id.activity_return_set_num);
        activity_return_set_name_edt = (EditText) findViewById(R.id.activity_return_set_name_edt);
        activity_return_set_phone_edt = (EditText) findViewById(R.id.activity_return_set_phone_edt);
        activity_return_set_door_edt = (EditText) findViewById(R.id.activity_return_set_door_edt);
        activity_return_set_et = (EditText) findViewById(R.id.activity_return_set_et);
        activity_return_set_name_rl = (RelativeLayout) findViewById(R.id.activity_return_set_name_rl);
        activity_return_set_name_tv = (TextView) findViewById(R.id.activity_return_set_name_tv);

        // Every request made by this screen uses this shop id, taken from the logged-in user
        // stored in shared preferences.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_return_set_address_rl:
                showContacts();
                break;
            case R.id.activity_return_set_name_rl:
                Log.e("TAG",String.valueOf(return_method));
                Intent intent = new Intent(this, ReturnMethodActivity.class);
                intent.putExtra("return_method", return_method);
                // Request code 873 is matched in onActivityResult together with result code 327 to
                // read back the chosen method.
                startActivityForResult(intent, 873);
                break;
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                save();
                break;
        }
    }

    // 准备好需要的permission
    private void showContacts() {
        // 0 is the granted value. Without the grant, it requests coarse location under
        // BAIDU_READ_PHONE_STATE, and this tap does not open the picker.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
            Toast.makeText(getApplicationContext(),
                    "没有权限,请手动开启权限", Toast.LENGTH_SHORT)
                    .show();
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.ACCESS_COARSE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            Intent intent = new Intent(this, ChoseAddressActivity.class);
            // Request code 291 pairs with result code 345 in onActivityResult.
            startActivityForResult(intent, 291);
        }

    }

    private void save() {
        String name = activity_return_set_name_edt.getText().toString();
        String phone = activity_return_set_phone_edt.getText().toString();
        String door = activity_return_set_door_edt.getText().toString();
        String notice = activity_return_set_et.getText().toString();
        // Checks run in this order: name, phone, phone length, address, door. The first failure
        // shows a toast and stops. The notice may be empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, "请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(this, "请输入收货人电话");
            return;
        }
        // Only a minimum is enforced: a phone of fewer than 11 characters, such as 7 digits, is
        // rejected, while 11 or more pass.
        if (phone.toString().length() < 11) {
            ToastUtil.showShortToast(this, "请输入正确的收货人电话");
            return;
        }
        // address is filled by setData or the picker, not by a text box, so typing cannot satisfy
        // this check.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showShortToast(this, "请您设置收货地址");
            return;
        }
        if (TextUtils.isEmpty(door)) {
            ToastUtil.showShortToast(this, "请输入门牌号电话");
            return;
        }

        // The method sent is the label text, which after a pick is the picker's show extra rather
        // than its return_method extra.
        return_method = activity_return_set_name_tv.getText().toString();

        ShopSetService.shopMoreSetting(this, shop_id, return_method, "#", "", "",
                "", "", "", "", name, phone, address, latitude, longitude, door, notice, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // The server's msg is shown whatever the status; only status 200
                            // closes the screen.
                            ToastUtil.showShortToast(ReturnSetActivity.this, jsonObject.getString("msg"));
                            if (jsonObject.getInt("status") == 200) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other return, including a cancelled picker, leaves the fields
        // unchanged.
        if (resultCode == 345 && requestCode == 291) {
            address = data.getStringExtra("address");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            // A missing coordinate extra becomes 0.0. The double is then turned into text, so
            // 31.2304 gives "31.2304".
            double la = data.getDoubleExtra("latitude", 0.00);
            latitude = la + "";
            double lo = data.getDoubleExtra("longitude", 0.00);
            longitude = lo + "";
            activity_return_set_address_tv.setText(address);
        }
        if (requestCode == 873 && resultCode == 327) {
            // return_method keeps the picker's value while the label shows the separate show
            // extra.
            return_method = data.getStringExtra("return_method");
            activity_return_set_name_tv.setText(data.getStringExtra("show"));
        }

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }
}
