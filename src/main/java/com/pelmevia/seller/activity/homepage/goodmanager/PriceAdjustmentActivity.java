/*
 * Changes the price of one goods item, using the intent extras "goods_id" and "price". The seller
 * either types a new price (mode "1") or gives a percentage up or down from the old price (mode
 * "2"). The radio listener keeps isCheck in step with the selected mode, and the up and down
 * fields clear each other so at most one percentage is filled. sure() works out price for the
 * current mode and calls save(), which sends it with ShopGoodsService.editGoodsPrice. On status
 * 200 it posts an empty "price" EventBus event and closes. reset() empties the three inputs but
 * keeps the chosen mode.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ShopGoodsService;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 主页-商品管理-上架区-价格调整
 */
public class PriceAdjustmentActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;//返回

    private TextView activity_price_adjustment_reset;
    private TextView activity_price_adjustment_sure;
    private TextView activity_price_adjustment_old_price;

    // 输入-1   调整-2
    private RadioGroup activity_price_adjustment_rg;
    private RadioButton activity_price_adjustment_way_one;
    private RadioButton activity_price_adjustment_way_two;

    private EditText activity_price_adjustment_new_price;
    private EditText activity_price_adjustment_up;
    private EditText activity_price_adjustment_lower;

    /**
     * "1" matches way_one, which initView checks before the radio listener exists, so the listener
     * never has to set it at startup.
     */
    private String isCheck = "1";//默认方式
    /**
     * Set by sure() just before save() is called; save() sends whatever value it holds.
     */
    private String price;
    private String goods_id;
    /**
     * Taken from the "price" extra. Mode 2 parses it with Double.parseDouble, so that mode needs a
     * numeric string.
     */
    private String oldPrice;
    private String shop_id;
    private String lower_price;
    private String up_price;
    private String new_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and pans the window, instead of resizing
        // it, when the keyboard appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_price_adjustment);
        initView();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_price_adjustment_reset.setOnClickListener(this);
        activity_price_adjustment_sure.setOnClickListener(this);

        //加价减价文本改变监听，当有A文本时清除B文本内容
        activity_price_adjustment_up.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filling the increase field empties the decrease field. For example, with
                // decrease "10", typing "5" here clears it. The cleared field's own watcher then
                // sees length 0 and changes nothing, so the two watchers do not loop.
                if (s.length() > 0 && activity_price_adjustment_lower.getText().toString().length() > 0) {
                    activity_price_adjustment_lower.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //加价减价文本改变监听，当有A文本时清除B文本内容
        activity_price_adjustment_lower.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the increase watcher: typing a decrease empties the increase field.
                if (s.length() > 0 && activity_price_adjustment_up.getText().toString().length() > 0) {
                    activity_price_adjustment_up.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //切换调价方式
        activity_price_adjustment_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.activity_price_adjustment_way_one:
                        isCheck = "1";
                        break;
                    case R.id.activity_price_adjustment_way_two:
                        isCheck = "2";
                        break;
                }
            }
        });
    }

    private void initView() {
        shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();

        goods_id = getIntent().getStringExtra("goods_id");

        oldPrice = getIntent().getStringExtra("price");
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("价格调整");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        activity_price_adjustment_reset = findViewById(R.id.activity_price_adjustment_reset);
        activity_price_adjustment_sure = findViewById(R.id.activity_price_adjustment_sure);
        activity_price_adjustment_old_price = findViewById(R.id.activity_price_adjustment_old_price);
        activity_price_adjustment_rg = findViewById(R.id.activity_price_adjustment_rg);
        activity_price_adjustment_way_one = findViewById(R.id.activity_price_adjustment_way_one);
        activity_price_adjustment_way_two = findViewById(R.id.activity_price_adjustment_way_two);
        activity_price_adjustment_new_price = findViewById(R.id.activity_price_adjustment_new_price);
        activity_price_adjustment_up = findViewById(R.id.activity_price_adjustment_up);
        activity_price_adjustment_lower = findViewById(R.id.activity_price_adjustment_lower);

        activity_price_adjustment_way_one.setChecked(true);
        activity_price_adjustment_old_price.setText("原价: ¥  " + oldPrice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_price_adjustment_sure:
                sure();
                break;
            case R.id.activity_price_adjustment_reset:
                reset();
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }

    private void sure() {
        new_price = activity_price_adjustment_new_price.getText().toString();//新价格
        up_price = activity_price_adjustment_up.getText().toString();//加价
        lower_price = activity_price_adjustment_lower.getText().toString();//减价

        if ("1".equals(isCheck)) {
            // In input mode the typed text is sent as it is, with no numeric or zero check.
            if (TextUtils.isEmpty(new_price)) {
                ToastUtil.showShortToast(this, "请输入新价格");
            } else {
                price = new_price;
                save();
            }
        } else if ("2".equals(isCheck)) {
            // With both percentage fields empty, a prompt is shown and nothing is saved.
            if (TextUtils.isEmpty(up_price) && TextUtils.isEmpty(lower_price)) {
                if (TextUtils.isEmpty(up_price)) {
                    ToastUtil.showShortToast(this, "请输入调整比例");
                } else if (TextUtils.isEmpty(lower_price)) {
                    ToastUtil.showShortToast(this, "请输入调整比例");
                }
            } else if (!TextUtils.isEmpty(up_price) || !TextUtils.isEmpty(lower_price)) {
                // An increase is used first; the cross-clearing watchers make it unlikely that
                // both fields are filled. Java evaluates left to right, so the addition is done in
                // double before the string is appended. For example, old 50 and up 20 give
                // 50*20/100+50 = 60.0, sent as "60.0".
                if (!TextUtils.isEmpty(up_price)) {
                    Double max = Double.parseDouble(oldPrice);
                    Double number = Double.parseDouble(up_price);
                    price = max * number / 100 + max + "";
                    save();
                } else if (!TextUtils.isEmpty(lower_price)) {
                    Double max = Double.parseDouble(oldPrice);
                    Double number = Double.parseDouble(lower_price);
                    // For example, old 50 and lower 20 give 50 - 50*20/100 = 40.0, sent as "40.0".
                    // Nothing is rounded, so the result can have more than two decimals.
                    price = max - max * number / 100 + "";
                    save();
                }
            }
        }
    }

    private void save() {
        ShopGoodsService.editGoodsPrice(this, goods_id, shop_id, price, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // getInt throws if "status" is missing. In that case the exception is only
                    // printed, and there is no toast or close.
                    if (object.getInt("status") == 200) {
                        // The "price" event is posted before finish(), so subscribers hear of the
                        // change while this screen is closing.
                        EventBus.getDefault().post("", "price");
                        finish();
                    }
                    // getString throws if "msg" is absent, so the toast only appears when the
                    // reply carries a message.
                    ToastUtil.showShortToast(PriceAdjustmentActivity.this, object.getString("msg"));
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
     * Only the three text fields are cleared; the selected mode and isCheck stay as they are.
     */
    private void reset() {
        activity_price_adjustment_new_price.setText("");
        activity_price_adjustment_up.setText("");
        activity_price_adjustment_lower.setText("");
    }
}
