/*
 * Loads the shop's current holiday-rest flag and reason into a checkbox and a text field, then
 * saves both back when the title's right text is tapped. shop_id comes from the stored login and
 * is used by both requests. The screen closes only when the save returns status 200, and load
 * failures leave the defaults in place.
 */
package com.pelmevia.seller.activity.homepage.shopset;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ShopSetService;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暂停营业：打开或关闭店铺的暂停营业（is_holiday_rest 为 "1" 表示暂停），并填写原因。
 * 原因在商品详情里代替营业时间显示。
 */
public class SuspensionOfBusinessActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private TextView title_right_text;
    private ImageView title_back_img;
    private CheckBox activity_suspension_of_business_cb;
    private EditText activity_suspension_of_business_reason_edt;
    private String shop_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspension_of_business);
        initView();
        initListener();
        // Runs after initView, since its callback writes into the checkbox and text field found
        // there.
        getInfo();
    }

    private void initView() {
        // Throws if no login info is stored.
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("暂停营业");
        title_right_text.setText("确定");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        activity_suspension_of_business_cb = (CheckBox) findViewById(R.id.activity_suspension_of_business_cb);
        activity_suspension_of_business_reason_edt = (EditText) findViewById(R.id.activity_suspension_of_business_reason_edt);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    /**
     * 读出店铺当前的暂停营业状态和原因。失败时保持默认（营业中，无原因）。
     */
    private void getInfo() {
        ShopSetService.getShopInfo(this, shop_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("status") == 200) {
                        // optJSONObject gives null when shop is missing or is not an object, and
                        // then the fields stay as they are.
                        JSONObject shop = jsonObject.getJSONObject("result").optJSONObject("shop");
                        if (shop != null) {
                            // Only "1" checks the box; "0", "" or anything else leaves it
                            // unchecked.
                            activity_suspension_of_business_cb.setChecked("1".equals(shop.optString("is_holiday_rest")));
                            // optString gives "" when reason is missing, which clears the field.
                            activity_suspension_of_business_reason_edt.setText(shop.optString("reason"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are silent, so the unchecked box and empty reason remain.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.title_right_text:
                save();
                break;
        }
    }

    private void save() {
        // Example: a checked box sends "1" and an unchecked one sends "0".
        String is_holiday_rest = activity_suspension_of_business_cb.isChecked() ? "1" : "0";
        // Trimmed, so a reason made only of spaces is sent as "".
        String reason = activity_suspension_of_business_reason_edt.getText().toString().trim();
        // 只填暂停营业和原因，其余设置项传空串
        ShopSetService.shopMoreSetting(this, shop_id, "", "", is_holiday_rest, reason, "", "", "",
                "", "", "", "", "", "", "",
                "", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // The server's msg is shown for any status; getString throws if it is
                            // missing, so the catch skips both the toast and finish.
                            ToastUtil.showShortToast(SuspensionOfBusinessActivity.this, jsonObject.getString("msg"));
                            // Only a 200 closes the page; otherwise the user can edit and tap
                            // again.
                            if (jsonObject.getInt("status") == 200) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request leaves the page open with no message.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }
                });
    }
}
