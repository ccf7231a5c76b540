/*
 * Shows and edits six daily advertising fees for the logged-in user. initData reads the user id
 * from stored login info and fills the six fields from accessToCost; sure checks that none is
 * empty and sends all six with the same user id through costSetting, closing the screen when the
 * server replies with status 200. Each field gets a CashierInputFilter, and one onClick routes the
 * back arrow and the confirm button.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ManagerService;
import com.pelmevia.seller.utils.CashierInputFilter;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CostSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText advertActivityocal;//广告本地每日费用，
    private EditText advertActivityCountry;//广告全国每日费用，
    private EditText advertisingLocal;//广告本地每日费用，
    private EditText advertisement;//广告全国每日费用，
    private EditText goodsRecommendLocal;//商品推荐本地每日费用，
    private EditText goodsRecommendCountry;//商品推荐全国每日费用
    private Button activity_cost_set_btn;//确认按钮

    /**
     * Set in initData from the saved login info and reused by sure, so initData must have run
     * before the confirm button can send anything.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_set);
        initView();
        // initView runs before initData because the response handler writes into the EditText
        // fields that initView looks up.
        initData();
        initListener();
    }

    private void initData() {
        user_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        ManagerService.accessToCost(this, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    int status = object.getInt("status");
                    if (status == 200) {
                        // Each value is read with getString, so a missing key throws
                        // JSONException, which is caught below; since all reads come before any
                        // setText, one missing key leaves all six fields empty.
                        String advertisingLocalCost = object.getJSONObject("result").getString("advertising_local");

                        String advertisementCost = object.getJSONObject("result").getString("advertisement");

                        String advertActivityLocalCost = object.getJSONObject("result").getString("advertActivity_local");

                        String advertActivityCountryCost = object.getJSONObject("result").getString("advertActivity_country");

                        String goodsRecommendLocalCost = object.getJSONObject("result").getString("goods_recommend_local");

                        String goodsRecommendCountryCost = object.getJSONObject("result").getString("goods_recommend_country");

                        // Response keys map to fields by position: advertising_local to the
                        // banner-local field, advertisement to banner-country,
                        // advertActivity_local to waist-local, advertActivity_country to
                        // waist-country, then the two goods-recommend keys; sure reads the fields
                        // in this same order.
                        advertActivityocal.setText(advertisingLocalCost);
                        advertActivityCountry.setText(advertisementCost);
                        advertisingLocal.setText(advertActivityLocalCost);
                        advertisement.setText(advertActivityCountryCost);
                        goodsRecommendLocal.setText(goodsRecommendLocalCost);
                        goodsRecommendCountry.setText(goodsRecommendCountryCost);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed load leaves the fields blank; the user can still type values and save.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_cost_set_btn.setOnClickListener(this);
    }

    private void initView() {
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("费用设置");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        advertActivityocal = findViewById(R.id.advertising_banner_local);
        advertActivityCountry = findViewById(R.id.advertising_banner_country);
        advertisingLocal = findViewById(R.id.advertising_waist_local);
        advertisement = findViewById(R.id.advertising_waist_country);
        goodsRecommendLocal = findViewById(R.id.good_recommend_local);
        goodsRecommendCountry = findViewById(R.id.good_recommend_country);
        activity_cost_set_btn = findViewById(R.id.activity_cost_set_btn);

        // One filter array instance is shared by all six fields and the confirm button.
        InputFilter[] filters = {new CashierInputFilter()};
        advertActivityocal.setFilters(filters);
        advertActivityCountry.setFilters(filters);
        advertisingLocal.setFilters(filters);
        advertisement.setFilters(filters);
        goodsRecommendLocal.setFilters(filters);
        goodsRecommendCountry.setFilters(filters);
        activity_cost_set_btn.setFilters(filters);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                CostSetActivity.this.finish();
                break;
            case R.id.activity_cost_set_btn:
                sure();
                break;
        }

    }

    /**
     * Fields are checked in screen order and only the first empty one is reported. Example: banner
     * local filled but banner country empty shows the banner-country prompt and sends nothing.
     */
    private void sure() {
        String advertising_local= advertActivityocal.getText().toString();
        String advertisementc = advertActivityCountry.getText().toString();
        String advertActivityo= advertisingLocal.getText().toString();
        String advertActivityC = advertisement.getText().toString();
        String goodsRecommendL = goodsRecommendLocal.getText().toString();
        String goodsRecommendC = goodsRecommendCountry.getText().toString();

        if (TextUtils.isEmpty(advertising_local)){
            ToastUtil.showShortToast(this, "请输入首页置顶广告本地城市每日广告费");
            return;
        }
        if (TextUtils.isEmpty(advertisementc)){
            ToastUtil.showShortToast(this, "请输入首页置顶广告全国每日广告费");
            return;
        }
        if (TextUtils.isEmpty(advertActivityo)){
            ToastUtil.showShortToast(this, "请输入腰条广告本地城市每日广告费");
            return;
        }
        if (TextUtils.isEmpty(advertActivityC)){
            ToastUtil.showShortToast(this, "请输入腰条广告全国每日广告费");
            return;
        }
        if (TextUtils.isEmpty(goodsRecommendL)){
            ToastUtil.showShortToast(this, "请输入好物推荐本地城市每日广告费");
            return;
        }
        if (TextUtils.isEmpty(goodsRecommendC)){
            ToastUtil.showShortToast(this, "请输入好物推荐全国每日广告费");
            return;
        }

        // The progress dialog is dismissed in onSuccess's finally and in onFailure, since this
        // handler does not override onFinish.
        showProgressDialog("请稍候...");
        ManagerService.costSetting(this, user_id, advertising_local, advertisementc, advertActivityo, advertActivityC, goodsRecommendL, goodsRecommendC, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // The server message is shown for any parsed response; the screen closes only
                    // on status 200, otherwise the entered values stay for another try.
                    ToastUtil.showShortToast(CostSetActivity.this, object.getString("msg"));
                    if (object.getInt("status") == 200) {
                        CostSetActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(CostSetActivity.this, "保存失败，请稍后重试");
            }
        });


    }
}
