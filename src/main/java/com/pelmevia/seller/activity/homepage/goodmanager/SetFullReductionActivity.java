/*
 * Collects a spend threshold and a discount amount for one product and submits them as a
 * full-reduction sale. goods_id comes from the launching intent and shop_id from the saved login
 * info, and both amount fields share the CashierInputFilter set in initView. setSales checks that
 * both amounts are present and that the discount does not exceed the threshold before calling
 * ShopGoodsService.setSales. The screen closes only when the server answers with status 200.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ShopGoodsService;
import com.pelmevia.seller.utils.CashierInputFilter;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SetFullReductionActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;

    private EditText activity_set_full_et;
    private EditText activity_set_reduce_et;
    private Button activity_set_full_reduction_btn;
    /**
     * Sent unchanged with the request; it is null if the caller did not supply the "goods_id"
     * extra.
     */
    private String goods_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_full_reduction);
        initView();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_set_full_reduction_btn.setOnClickListener(this);

        activity_set_reduce_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        activity_set_full_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        goods_id = getIntent().getStringExtra("goods_id");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("设置满减");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_set_full_et = (EditText) findViewById(R.id.activity_set_full_et);
        activity_set_reduce_et = (EditText) findViewById(R.id.activity_set_reduce_et);
        activity_set_full_reduction_btn = (Button) findViewById(R.id.activity_set_full_reduction_btn);
        // One filter array is shared by both fields, so both receive the same input rules.
        InputFilter[] filters = {new CashierInputFilter()};
        activity_set_full_et.setFilters(filters);
        activity_set_reduce_et.setFilters(filters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_set_full_reduction_btn:
                setSales();
                break;
        }
    }

    private void setSales() {
        // Read on each submit rather than cached, from the login info saved in SharedPreferences.
        String shop_id = SharedPreferencesUtil.getLoginUserInfoBean(SetFullReductionActivity.this).getShop_id();
        String full = activity_set_full_et.getText().toString();
        String reduce = activity_set_reduce_et.getText().toString();

        // Both empty checks show the same message and return before any parsing, so parseDouble
        // below only sees non-empty text.
        if (TextUtils.isEmpty(full)) {
            ToastUtil.showShortToast(SetFullReductionActivity.this, "请输入金额");
            return;
        }
        if (TextUtils.isEmpty(reduce)) {
            ToastUtil.showShortToast(SetFullReductionActivity.this, "请输入金额");
            return;
        }
        // Amounts are compared as doubles: a threshold of 100 with a discount of 120 is rejected,
        // while equal amounts such as 100 and 100 pass.
        if (Double.parseDouble(reduce) > Double.parseDouble(full)) {
            ToastUtil.showShortToast(SetFullReductionActivity.this, "不能减的金额大于满的金额");
            return;
        }

        // The amounts are sent as the typed strings, not as the parsed numbers.
        ShopGoodsService.setSales(this, goods_id, shop_id, full, reduce, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // optInt returns 0 when "status" is missing, so such replies keep the screen
                    // open. The server's "msg" is shown for every reply that parses, whether it
                    // succeeded or not.
                    if (object.optInt("status") == 200) {
                        finish();
                    }
                    ToastUtil.showLongToast(context, object.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            String[] split1 = dest.toString().split("\\.");
            if (split1.length > 1) {
                int diff = split1[1].length() + 1 - 2;
                // 减几位
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };
}
