/*
 * Lets a shop write a headline, choose local or national reach and a date range, then publish it
 * and pay. It reuses the parent class's fields, date pickers and payment popup, swapping in an
 * editable layout in initView and wiring its own listeners in initListener. The range radio group
 * sets TotalMoney and cityID, the end-date picker sets business_end and day, and the amount shown
 * is the price times day. upload() checks the form and sends it, with the record id when editing a
 * rejected one. It then either leaves for TypeActivity when the fee is "0" or opens the payment
 * popup.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.login.TypeActivity;
import com.pelmevia.seller.activity.manager.AuditXiuPinHeadlineActivity;
import com.pelmevia.seller.business.ShopActivityService;
import com.pelmevia.seller.commons.Statics;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.TimeUtil;
import com.pelmevia.seller.utils.ToastUtil;
import com.pelmevia.seller.view.TimePickerView;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * OK卖头条：填写标题、内容、投放范围（本地/全国）和起止日期，发布后选择支付方式付款。
 * "id" 为要重新投放的头条记录，先把它的内容填进表单；另带 "from" 时（驳回后修改）提交的是这条记录本身，
 * 否则作为一条新头条提交。
 * 价格、记录、表单、日期选择、定位和付款与头条审核页相同，这里只换成可编辑的布局，加上范围、日期的选择和发布。
 */
public class HeadlineActivity extends AuditXiuPinHeadlineActivity {

    /**
     * 日期选择器关闭时发出 "setfalse"：取消勾选，下次点击才能再打开。
     */
    @Subscriber(tag = "setfalse")
    public void setfalse(String id) {
        activity_headline_start_time.setChecked(false);
        activity_headline_end_time.setChecked(false);
    }

    @Override
    protected void initView() {
        // 审核页先放了它的布局；换成可编辑的这份（控件 id 相同），再照审核页找控件、建选择器和付款弹窗
        setContentView(R.layout.activity_headline);
        // Runs after setContentView so the parent's findViewById calls bind to views in this
        // editable layout; in the other order the fields would point at views that are no longer
        // shown.
        super.initView();
        TextView title_right_text = findViewById(R.id.title_right_text);
        title_right_text.setText("头条记录");
        title_right_text.setVisibility(View.VISIBLE);
        // 审核页只读，这里要能填写
        activity_headline_name_edt.setFocusableInTouchMode(true);
        activity_headline_details_edt.setFocusableInTouchMode(true);
    }

    @Override
    protected void initListener() {
        // All four go to onClick below, which handles only the publish button and passes the
        // others to the parent's onClick.
        findViewById(R.id.title_back_img).setOnClickListener(this);
        findViewById(R.id.title_right_text).setOnClickListener(this);
        findViewById(R.id.activity_open_store_explain_ll).setOnClickListener(this);
        findViewById(R.id.activity_headline_ok_btn).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.activity_headline_rg)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // 换范围按已选天数重算金额；全国的城市 id 为 "0"
                if (checkedId == R.id.activity_headline_country) {
                    TotalMoney = national_headline;
                    cityID = "0";
                } else {
                    TotalMoney = headline;
                    cityID = city_id;
                }
                // TotalMoney is null until the prices are known, and then the amount text is left
                // as is. Example: a national price of "2.5" with day 3 shows "7.5", and a price of
                // "10" with day 3 shows "30.0", since a double is printed.
                if (TotalMoney != null) {
                    activity_headline_money.setText(Double.parseDouble(TotalMoney) * day + "");
                }
            }
        });
        activity_headline_start_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking only opens the start picker and unchecking does nothing; the "setfalse"
                // event is what clears the check once the picker closes.
                if (isChecked) {
                    pvStartTime.show();
                }
            }
        });
        activity_headline_end_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 先有开始日期才能选结束日期
                if (business_start == null) {
                    ToastUtil.showLongToast(HeadlineActivity.this, "请选择开始时间");
                    // Unchecking right away keeps the button ready to be tapped again once a start
                    // date exists.
                    activity_headline_end_time.setChecked(false);
                } else if (isChecked) {
                    if (startDate == null) {
                        // 开始日期来自记录而没有重选时，以记录的开始日期（秒）为准
                        startDate = new Date(Long.parseLong(headlineRecordBean.getStart_time()) * 1000L);
                    }
                    pvEndTime.show();
                }
            }
        });
    }

    /**
     * 审核页的结束日期选择器，金额按小数计算（价格可以带小数）。
     */
    @Override
    protected void initEndTimes() {
        // The parent builds and configures pvEndTime; only its select listener is replaced here.
        super.initEndTimes();
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Both dates go through the same "yyyy-MM-dd" round trip, so the time of day is
                // dropped and the results compare as longs.
                String startTime = TimeUtil.getTime(getTime(startDate), "yyyy-MM-dd");
                String endTime = TimeUtil.getTime(getTime(date), "yyyy-MM-dd");
                // 早于开始日期的不行，同一天算一天
                if (Long.parseLong(endTime) < Long.parseLong(startTime)) {
                    ToastUtil.showShortToast(HeadlineActivity.this, "请重新选择日期");
                    // A rejected choice resets the picker to today and the label to its
                    // placeholder; business_end and day keep their earlier values.
                    pvEndTime.setTime(new Date());
                    activity_headline_end_time.setText("结束日期");
                } else {
                    // The count includes both ends: a difference of 0 (same day) gives 1, and a
                    // difference of 2 gives 3.
                    day = differentDaysByMillisecond(startDate, date) + 1;
                    business_end = getTime(date);
                    activity_headline_end_time.setText(business_end);
                    activity_headline_day.setText("共" + day + "天");
                    activity_headline_day.setVisibility(View.VISIBLE);
                    if (TotalMoney != null) {
                        activity_headline_money.setText(Double.parseDouble(TotalMoney) * day + "");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_headline_ok_btn) {
            upload();
        } else {
            super.onClick(v);
        }
    }

    private void upload() {
        String shop_id = SharedPreferencesUtil.getLoginUserInfoBean(this).getShop_id();
        // 驳回后修改时提交原记录，否则为新头条
        String headline_id = "";
        // headline_id stays "" (a new headline) unless both the "from" extra and a loaded record
        // exist.
        if (getIntent().getStringExtra("from") != null && headlineRecordBean != null) {
            headline_id = headlineRecordBean.getId();
        }
        // Checks run in the order start, end, title, content; the first gap shows a toast and
        // returns before any request is made.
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
        // The dialog is closed in onFailure and in the finally block of onSuccess, so every
        // response path closes it.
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
                    // optInt gives 0 when status is missing, which takes the msg branch.
                    if (jsonObject.optInt("status") == 200) {
                        String money = jsonObject.getJSONObject("result").getString("money");
                        // The amount is stored in Statics and on the pay button before either
                        // branch, so it is set even when no payment follows.
                        Statics.NEWEST_PAY_MONEY = money;
                        popupwindow_pay_way_ok_btn.setText("确认支付" + money + "元");
                        order_sn = jsonObject.getJSONObject("result").getString("order_sn");
                        // 不用付钱时直接去等审核
                        if ("0".equals(money)) {
                            startActivity(new Intent(HeadlineActivity.this, TypeActivity.class));
                            finish();
                        } else {
                            backgroundAlpha(0.5f);
                            // 付款弹窗的类只在审核页的包里可见，按 PopupWindow 用
                            ((PopupWindow) payWayPopupWindows).showAtLocation((View) findViewById(R.id.activity_headline), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        ToastUtil.showLongToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body shows nothing to the user; the finally block still closes
                    // the dialog.
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }
}
