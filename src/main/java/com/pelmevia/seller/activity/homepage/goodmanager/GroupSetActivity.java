/*
 * Lets a seller put one product on group-buy sale. The screen collects a price, a quantity, a
 * refund choice and an end date, then sends them to the server with the shop and user ids from the
 * saved login. initView finds the views, fills the labels and builds the date picker; initListener
 * wires the clicks, a price input filter and the refund radio group. The picker callback fills
 * end_time, and the confirm button runs setGrab, which validates the input and posts it. On
 * success the screen closes, and onDestroy always broadcasts a "price" event.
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
 * 设置团购
 */
public class GroupSetActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText activity_panic_set_price_edt;
    private EditText activity_panic_set_num_edt;
    private RadioGroup activity_panic_set_is_return_rg;
    private RadioButton activity_panic_set_close_rb;
    private RadioButton activity_panic_set_open_rb;
    private RelativeLayout activity_panic_set_time_rl;
    private TextView activity_panic_set_time_tv;
    private Button activity_panic_set_ok_btn;

    /**
     * Read from the "goods_id" intent extra in initView and sent unchanged with the request.
     */
    private String goods_id;//商品的id
    /**
     * Starts at "1" to match the refund radio button that initView checks. That setChecked runs
     * before the change listener is attached, so the listener never fires for it, and this default
     * is what keeps the field and the UI in step.
     */
    private String is_return="1";//是否退款  1-退款  2-不退款

    private TimePickerView pvEndTime;
    private int endChose = 0;
    /**
     * Stays null until the picker returns a date that is not earlier than today, and setGrab
     * refuses to submit while it is null or empty. It holds the yyyy-MM-dd text produced by
     * getTime.
     */
    private String end_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panic_set);
        // initView must run first, because it assigns every view field and creates pvEndTime, and
        // initListener and the click handler use them.
        initView();
        initListener();

    }

    private void initView() {
        goods_id = getIntent().getStringExtra("goods_id");
        title_center_text= (TextView) findViewById(R.id.title_center_text);
        title_back_img= (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("设置团购");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_panic_set_price_edt= (EditText) findViewById(R.id.activity_panic_set_price_edt);
        activity_panic_set_num_edt= (EditText) findViewById(R.id.activity_panic_set_num_edt);
        activity_panic_set_is_return_rg= (RadioGroup) findViewById(R.id.activity_panic_set_is_return_rg);
        activity_panic_set_close_rb= (RadioButton) findViewById(R.id.activity_panic_set_close_rb);
        activity_panic_set_open_rb= (RadioButton) findViewById(R.id.activity_panic_set_open_rb);
        activity_panic_set_time_rl= (RelativeLayout) findViewById(R.id.activity_panic_set_time_rl);
        activity_panic_set_time_tv= (TextView) findViewById(R.id.activity_panic_set_time_tv);
        TextView text1= (TextView) findViewById(R.id.text1);
        TextView text2= (TextView) findViewById(R.id.text2);
        activity_panic_set_ok_btn= (Button) findViewById(R.id.activity_panic_set_ok_btn);

        // Because this runs before initListener attaches the group listener, it changes only the
        // UI; is_return already holds the matching "1".
        activity_panic_set_open_rb.setChecked(true);
        activity_panic_set_price_edt.setHint("请输入团购价格");
        activity_panic_set_num_edt.setHint("请输入团购数量");
        text1.setText("团购价格");
        text2.setText("团购数量");

        // The picker is built once here, so the time row's click only has to show it.
        initEndTimes();
    }
    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_panic_set_time_rl.setOnClickListener(this);
        activity_panic_set_ok_btn.setOnClickListener(this);
        activity_panic_set_price_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals. For "12.345" the part after the dot has 6 - 1 - 2 =
                // 3 digits, so the text is cut to indexOf(".") + 3 = 5 characters, "12.34", and
                // the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText re-enters this watcher, but the shortened text passes every
                        // check, so the second pass changes nothing.
                        activity_panic_set_price_edt.setText(s);
                        activity_panic_set_price_edt.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot, so the value always
                // starts with a digit.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    activity_panic_set_price_edt.setText(s);
                    activity_panic_set_price_edt.setSelection(2);
                }
                // Blocks leading zeros: "05" is cut back to "0" with the cursor at 1, while "0.5"
                // passes because its second character is the dot.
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
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    // Maps the two radio buttons onto the is_return codes sent to the server: the
                    // close button means "2" (no refund) and the open button means "1" (refund).
                    case R.id.activity_panic_set_close_rb://不退款
                        is_return = "2";
                        break;
                    case R.id.activity_panic_set_open_rb://退款
                        is_return = "1";
                        break;
                }
            }
        });
    }

    /*结束时间*/
    private void initEndTimes() {
        pvEndTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);

        Calendar calendar = Calendar.getInstance();
        // The picker opens on the current date, and it is shown only from onClick.
        pvEndTime.setTime(new Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(true);

        pvEndTime.setTitle("结束时间");
        //时间选择后回调
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both today and the picked date are formatted as yyyy-MM-dd, passed through
                // TimeUtil.getTime with that pattern and parsed as longs. The comparison therefore
                // works on whole days, and picking today gives equal values and is accepted.
                String time = getTime(new Date());
                String endTime = getTime(date);
                endTime = TimeUtil.getTime(endTime,"yyyy-MM-dd");
                time = TimeUtil.getTime(time,"yyyy-MM-dd");
                long timeNew = Long.parseLong(time);
                long endTimeNew = Long.parseLong(endTime);
                // An earlier date only puts the prompt back on the label. A date of today or later
                // is stored in end_time and shown.
                if (endTimeNew < timeNew) {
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
                // Runs while the wheels move. If the highlighted day converts to a value below the
                // no-argument TimeUtil.getTime(), the picker jumps back to the current date.
                String time = TimeUtil.getTime();
                String endTime = getTime(date);
                endTime = TimeUtil.getTime(endTime,"yyyy-MM-dd");
                long timeNew = Long.parseLong(time);
                long endTimeNew = Long.parseLong(endTime);
                if (endTimeNew < timeNew) {
                    pvEndTime.setTime(new Date());
                }
            }
        });
    }

    /**
     * Builds a new SimpleDateFormat on each call, so callers share no formatter state. The result
     * uses the pattern yyyy-MM-dd in the device's default time zone.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    //设置团购
    private void setGrab(){
        // Both ids come from the stored login bean and are read before validation, so the bean
        // must exist even when a check fails.
        String shop_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getShop_id();
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(this).getUser().getUser_id();
        String price = activity_panic_set_price_edt.getText().toString().trim();
        // Checks run in the order price, quantity, end date; the first failure shows a toast and
        // returns without sending. Because Double.parseDouble is used, "0", "0.0" and "0.00" are
        // all refused as zero.
        if(price ==null || price.equals("")){
            ToastUtil.showLongToast(this,"请填写抢购价格");
            return;
        }else if(Double.parseDouble(price)==0){
            ToastUtil.showLongToast(this,"抢购价格不能为0");
            return;
        }
        String num = activity_panic_set_num_edt.getText().toString().trim();
        if(num==null || num.equals("")){
            ToastUtil.showLongToast(this,"请填写抢购数量");
            return;
        }else if (Double.parseDouble(num)==0){
            ToastUtil.showLongToast(this,"抢购数量不能为0");
            return;
        }
        if(end_time==null || end_time.equals("")){
            ToastUtil.showLongToast(this,"请填写结束时间");
            return;
        }

        ShopSaleService.set_group(this, shop_id, user_id, goods_id, price, num, is_return, end_time,new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // A status of 200 closes the screen. In every parsed case the server's "msg"
                    // is then toasted; optString turns a missing message into empty text instead
                    // of throwing.
                    if(jsonObject.optInt("status")==200){
                        finish();
                    }
                    ToastUtil.showLongToast(context, jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Any transport failure gets the same fixed retry message, whatever the
                // statusCode.
                ToastUtil.showLongToast(context, "设置团购失败，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id among the three views registered in initListener.
        switch (view.getId()){
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_panic_set_time_rl://选择结束时间
                pvEndTime.show();
                break;
            case R.id.activity_panic_set_ok_btn://设置抢购
                setGrab();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // The event is posted on every destroy, whether or not a group buy was saved. It carries
        // an empty payload under the "price" tag for EventBus subscribers registered on that tag.
        super.onDestroy();
        //发布消息
        EventBus.getDefault().post("","price");
    }
}
