/*
 * Shows a merchant's dividend figures and lets the user choose a dividend day and set a dividend
 * percentage. Every query goes through bonus(), which posts the user id, the chosen day and
 * bonus_proportion through ManagerSevice.bonus. When the response status is 200, it parses result
 * into managerBonusBean, and initData copies those figures into the views. The day is restored
 * from LoginUserInfoUtil at startup and changed through a picker that saves it back and queries
 * again. The confirm button sends the entered percentage with type set to 291, so a successful
 * response closes the screen instead of redrawing it.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.ManagerSevice;
import com.pelmevia.seller.entitys.ManagerBonusBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.OptionsPickerView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分红管理
 */
public class BonusActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;

    /**
     * Sent as the day parameter of every query; it falls back to "8" when no saved value exists.
     */
    private String day = "8";
    /**
     * The matching entry from the spingarr array, used only as the label text.
     */
    private String da;
    private OptionsPickerView pvOptionsForType;
    /**
     * Picker entries; the index the picker reports maps straight back into this list to get the
     * day string.
     */
    private ArrayList<String> optionsForType1Temps = new ArrayList<>();
    /**
     * Stays empty for plain queries and is filled only when the confirm button reads the
     * percentage field; from then on every query sends it.
     */
    private String bonus_proportion = "";
    // 今日收益
    private TextView activity_bonus_today_tv;
    // 当天分红金额
    private TextView activity_bonus_day_today_tv;
    // 该月收益
    private TextView activity_bonus_revenue_tv;
    // 该月分红金额
    private TextView activity_bonus_proportion_price_tv;
    // 该月分红比例
    private EditText activity_bonus_proportion_edt;
    // 总积分
    private TextView activity_bonus_integral_tv;
    // 每月积分分红
    private TextView activity_bonus_average_integral_tv;
    private Button activity_bonus_ok_btn;
    // 已设置分红日期
    private TextView activity_bonus_day_sp;
    // 每月多少号设置分红按钮
    private EditText activity_bonus_day_edt;

    private ManagerBonusBean managerBonusBean;
    //是否是第一次返回的数据
    private boolean isOpen = true;
    private String[] days;
    // 为 291 时，提交成功后关闭页面
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        initView();
        initDays();
        initListener();
    }


    private void initDays(){
        // Thirteen entries from 8 to 20 in picker order, so index 0 is "8" and index 12 is "20".
        optionsForType1Temps.add("8");
        optionsForType1Temps.add("9");
        optionsForType1Temps.add("10");
        optionsForType1Temps.add("11");
        optionsForType1Temps.add("12");
        optionsForType1Temps.add("13");
        optionsForType1Temps.add("14");
        optionsForType1Temps.add("15");
        optionsForType1Temps.add("16");
        optionsForType1Temps.add("17");
        optionsForType1Temps.add("18");
        optionsForType1Temps.add("19");
        optionsForType1Temps.add("20");
        pvOptionsForType = new OptionsPickerView(BonusActivity.this);
        pvOptionsForType.setPicker(optionsForType1Temps);
        pvOptionsForType.setTitle("选择时间");
        pvOptionsForType.setCyclic(false);
        // The wheel starts on index 0 ("8") whatever day was saved.
        pvOptionsForType.setSelectOptions(0);
        pvOptionsForType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // For example, options1 = 2 selects "10". The day is shown on the label, saved for
                // the next visit and used at once for a new query.
                day = optionsForType1Temps.get(options1);
                activity_bonus_day_sp.setText(day);
                LoginUserInfoUtil.setBonus(context,day);
                bonus();
            }
        });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("分红管理");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_bonus_today_tv = (TextView) findViewById(R.id.activity_bonus_today_tv);
        activity_bonus_day_edt = (EditText) findViewById(R.id.activity_bonus_day_edt);
        activity_bonus_day_today_tv = (TextView) findViewById(R.id.activity_bonus_day_today_tv);
        activity_bonus_revenue_tv = (TextView) findViewById(R.id.activity_bonus_revenue_tv);
        activity_bonus_proportion_price_tv = (TextView) findViewById(R.id.activity_bonus_proportion_price_tv);
        activity_bonus_proportion_edt = (EditText) findViewById(R.id.activity_bonus_proportion_edt);
        activity_bonus_integral_tv = (TextView) findViewById(R.id.activity_bonus_integral_tv);
        activity_bonus_average_integral_tv = (TextView) findViewById(R.id.activity_bonus_average_integral_tv);
        activity_bonus_ok_btn = (Button) findViewById(R.id.activity_bonus_ok_btn);
        activity_bonus_day_sp = (TextView) findViewById(R.id.activity_bonus_day_sp);
        days = getResources().getStringArray(R.array.spingarr);
        // A saved day takes precedence; a null or empty value falls back to "8".
        day = LoginUserInfoUtil.getBonus(context);
        if(day==null||day.equals("")){
            day="8";
        }
        int a=-1;//多出返回的值为下标
        // Scans the whole spingarr array, and if a value appears more than once the last match
        // wins. When the day is not in the array, the label keeps its layout text, but queries
        // still use day.
        for ( int i = 0 ; i < days.length ;i++ ) {
            if(days[i].equals(day)){
                da = days[i];
                System.out.println(i);
                a=i;
            }
        }
        if(a==-1){
            System.out.println("您所指定的元素不存在");
        }else{
            activity_bonus_day_sp.setText(da);
        }
        // The first query runs while the screen is still being built; onCreate sets up the picker
        // and listeners only after it.
        bonus();
    }

    private void initData() {
        // Amounts get a currency suffix and the total integral a points suffix; the proportion
        // goes into the editable field without a suffix.
        activity_bonus_today_tv.setText(managerBonusBean.getToday() + "元");
        activity_bonus_day_today_tv.setText(managerBonusBean.getDay_today() + "元");
        activity_bonus_revenue_tv.setText(managerBonusBean.getRevenue() + "元");
        activity_bonus_proportion_price_tv.setText(managerBonusBean.getProportion_price() + "元");
        // This text passes through the percentage watcher, so a value that is not a whole number
        // from 0 to 100, e.g. "12.5", is cleared with the warning toast.
        activity_bonus_proportion_edt.setText(managerBonusBean.getProportion() );
        activity_bonus_integral_tv.setText(managerBonusBean.getIntegral() + "分");
        activity_bonus_average_integral_tv.setText( managerBonusBean.getAverage_integral() + "元");
    }
    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_bonus_day_sp.setOnClickListener(this);
        activity_bonus_ok_btn.setOnClickListener(this);
        activity_bonus_proportion_edt.addTextChangedListener(new TextWatcher() {
            int length = 0; //记录字数

            int location = 0; //记录光标位置

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                length = charSequence.length();
                location = activity_bonus_proportion_edt.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Accepts whole numbers from 0 to 100 without leading zeros: "0", "7", "42" and
                // "100" pass, while "05", "101" and "1.5" fail.
                Pattern p = Pattern.compile("^(100|[1-9]\\d|\\d)$"); //0到100的整数
                Matcher m = p.matcher(charSequence.toString());
                // Empty text is allowed so the field can be cleared. The setText("") below
                // re-enters this watcher with empty text, which passes and ends the cycle.
                if (m.find() || "".equals(charSequence.toString())) {
                    System.out.print("OK!");
                } else {
                    System.out.print("False!");
                    ToastUtil.showShortToast(context, "请输入0-100的整数");
                    activity_bonus_proportion_edt.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * 查询统计
     */
    private void bonus() {
        // Requires stored login info with a user, since the user id is read from it on every
        // query.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        ManagerSevice.bonus(context, user_id, day,bonus_proportion, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    int status = json.optInt("status");
                    // Any other status, like a failed request, leaves the screen unchanged and
                    // shows no message.
                    if (status == 200) {
                        String result = json.optString("result");
                        managerBonusBean = new Gson().fromJson(result, new TypeToken<ManagerBonusBean>() {
                        }.getType());
                        // type is 291 only after the confirm button, so a successful save closes
                        // the page; every other query redraws the figures.
                        if ( type == 291 ){
                            finish();
                        }else {
                            initData();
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


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img: // 返回
                finish();
                break;
            case R.id.activity_bonus_ok_btn: // 手动设置分红

                // The trimmed input goes into the field that bonus() sends, so the following query
                // carries the new percentage.
                bonus_proportion = activity_bonus_proportion_edt.getText().toString().trim();
                if (TextUtils.isEmpty(bonus_proportion)){
                    ToastUtil.showShortToast(this,"请输入分红比例");
                    return;
                }
                type = 291;
                bonus();
                break;
            case R.id.activity_bonus_day_sp:
                // Only opens the picker; its select listener does the saving and the new query.
                pvOptionsForType.show();

                break;

        }
    }
}
