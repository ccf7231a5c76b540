/*
 * Form for setting up a flash sale ("抢购") on one goods item whose id comes from the intent extra
 * "goods_id". The seller enters price and quantity, chooses whether return is open ("1") or closed
 * ("2"), and picks an end date from a date picker. A text watcher limits the price field to two
 * decimals and normalises a leading "." or leading zeros. The OK button runs setGrab, which checks
 * each input in turn and sends them with ShopSaleService.set_grab. On status 200 the screen
 * closes, and the server's message is toasted for any parsed reply. onDestroy posts an empty
 * EventBus event tagged "price" on every close.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ShopSaleService;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 主页-商品管理-商品区-设置抢购
 */
public class PanicSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;//返回

    private EditText activity_panic_set_price_edt;//抢购价格
    private EditText activity_panic_set_num_edt;//抢购数量
    private RadioGroup activity_panic_set_is_return_rg;
    private RadioButton activity_panic_set_close_rb;
    private RadioButton activity_panic_set_open_rb;

    private RelativeLayout activity_panic_set_time_rl;
    private TextView activity_panic_set_time_tv;//请选择结束时间
    private Button activity_panic_set_ok_btn;
    private TimePickerView pvEndTime;
    /**
     * Set to 1 once a valid (not past) end date has been picked.
     */
    private int endChose = 0;//0／1 未选择／选择
    /**
     * A "yyyy-MM-dd" string from getTime, assigned only when the picked date is not before today.
     * setGrab refuses to submit while it is null or empty.
     */
    private String end_time;//结束时间
    /**
     * The default "1" matches the open radio button that initView checks.
     */
    private String is_return = "1";//1／2 开启／关闭
    private String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panic_set);
        initView();
        initListener();
    }

    private void initView() {
        goods_id = getIntent().getStringExtra("goods_id");

        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_center_text.setText("设置抢购");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        activity_panic_set_price_edt = findViewById(R.id.activity_panic_set_price_edt);
        activity_panic_set_num_edt = findViewById(R.id.activity_panic_set_num_edt);
        activity_panic_set_is_return_rg = findViewById(R.id.activity_panic_set_is_return_rg);
        activity_panic_set_close_rb = findViewById(R.id.activity_panic_set_close_rb);
        activity_panic_set_open_rb = findViewById(R.id.activity_panic_set_open_rb);

        activity_panic_set_time_rl = findViewById(R.id.activity_panic_set_time_rl);
        activity_panic_set_time_tv = findViewById(R.id.activity_panic_set_time_tv);
        activity_panic_set_ok_btn = findViewById(R.id.activity_panic_set_ok_btn);

        // initView runs before initListener, so this check does not fire the radio listener.
        // is_return keeps its matching default "1".
        activity_panic_set_open_rb.setChecked(true);

        initEndTimes();
    }


    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_panic_set_time_rl.setOnClickListener(this);
        activity_panic_set_ok_btn.setOnClickListener(this);

        //最多保留2位小数
        activity_panic_set_price_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the price to two decimals. For "12.345": length 6, dot at index 2, 6-1-2 =
                // 3 > 2, so it becomes subSequence(0, 5) = "12.34" and the cursor moves to the
                // end. setText fires this watcher again with text that now passes.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        activity_panic_set_price_edt.setText(s);
                        activity_panic_set_price_edt.setSelection(s.length());
                    }
                }
                // Matches only when the whole trimmed text is ".", which is turned into "0." with
                // the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    activity_panic_set_price_edt.setText(s);
                    activity_panic_set_price_edt.setSelection(2);
                }

                // A leading zero followed by anything but "." is cut back to "0". Typing "05"
                // leaves "0", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        activity_panic_set_price_edt.setText(s.subSequence(0, 1));
                        activity_panic_set_price_edt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        activity_panic_set_is_return_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.activity_panic_set_close_rb:
                        is_return = "2";
                        break;
                    case R.id.activity_panic_set_open_rb:
                        is_return = "1";
                        break;
                }
            }
        });
    }

    private void initEndTimes() {
        //选择结束时间
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendarEnd = Calendar.getInstance();
        // The picker opens on today's date.
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(true);
        pvEndTime.setTitle("结束时间");
        //时间选择后回调
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both dates are formatted with getTime, passed through TimeUtil.getTime and
                // parsed as longs, then compared as numbers. A date before today resets the label
                // to the prompt and leaves end_time and endChose unchanged.
                String currentDate = TimeUtil.getTime(getTime(new Date()), "yyyy-MM-dd");
                String endDate = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");

                if (Long.parseLong(endDate) < Long.parseLong(currentDate)) {
                    activity_panic_set_time_tv.setText("请选择结束时间");
                } else {
                    end_time = getTime(date);
                    activity_panic_set_time_tv.setText(end_time);
                    endChose = 1;
                }
            }
        });

        pvEndTime.setOnItemSelectListener(new TimePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelect(Date date) {
                // While the wheels scroll, a date that compares lower than the current TimeUtil
                // value makes the picker jump back to today.
                String currentDate = TimeUtil.getTime();
                String endDate = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");

                if (Long.parseLong(endDate) < Long.parseLong(currentDate)) {
                    pvEndTime.setTime(new Date());
                }
            }
        });
    }

    ///////////////////////////时间转换/////////////////////////////
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats with the default locale and time zone. The result is both the value stored in
        // end_time and the input to the date comparisons above.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Checks run in order (price, quantity, end time), and the first failure shows a toast and
     * stops without a request.
     */
    private void setGrab() {
        //商铺id
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getShop_id();
        //用户id
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getUser().getUser_id();

        String price = activity_panic_set_price_edt.getText().toString().trim();//抢购价格
        if (price == null || price.equals("")) {
            ToastUtil.showLongToast(this, "请填写抢购价格");
            return;
        } else {
            // Any value equal to zero is rejected. "0." (which the watcher makes from ".") parses
            // to 0.0 and gets the "不能为0" toast. Text that is not a number makes parseDouble throw.
            if (Double.parseDouble(price) == 0) {
                ToastUtil.showLongToast(this, "抢购价格不能为0");
                return;
            }
        }

        String number = activity_panic_set_num_edt.getText().toString().trim();//抢购数量
        if (number == null || number.equals("")) {
            ToastUtil.showLongToast(this, "请填写抢购数量");
            return;
        } else {
            // The quantity is also parsed as a double, so "0" and "0.0" are both rejected.
            if (Double.parseDouble(number) == 0) {
                ToastUtil.showLongToast(this, "抢购数量不能为0");
                return;
            }
        }

        if (end_time == null || end_time.equals("")) {
            ToastUtil.showLongToast(this, "请填写结束时间");
            return;
        }

        ShopSaleService.set_grab(this, shop_id, user_id, goods_id, price, number, is_return, end_time, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // optInt gives 0 for a missing status, so the screen closes only on an
                    // explicit 200. Either way the "msg" text (empty if absent) is shown.
                    if (object.optInt("status") == 200) {
                        finish();
                    }
                    ToastUtil.showLongToast(context, object.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_panic_set_time_rl:
                // The end date can only be set through this picker; it has no text input.
                pvEndTime.show();
                break;
            case R.id.activity_panic_set_ok_btn:
                setGrab();
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every close, including the back button and a failed save, so subscribers to the
        // "price" tag are notified each time.
        EventBus.getDefault().post("", "price");
    }
}
