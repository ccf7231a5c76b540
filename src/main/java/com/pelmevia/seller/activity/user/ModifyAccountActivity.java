/*
 * First step of changing the account phone number: the user enters a new number, requests a
 * verification code, and submits it. getCode sends the number through UserService.send_yzm and, on
 * status 200, starts a 60-second countdown on the code button. next sends the code, the phone and
 * the stored user id through UserService.test_verify. On status 200 it opens ChooseAccountActivity
 * with the phone as the "phone" extra. This screen is not finished, so it stays beneath the next
 * step.
 */
package com.pelmevia.seller.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText activity_modify_account_phone_edt, activity_modify_account_code_edt;//电话，验证码
    private Button activity_modify_account_code_btn, activity_modify_account_btn;//获取验证码，下一步
    /**
     * Created once in initView and reused for every countdown; the button is unclickable while it
     * ticks.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_account);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_modify_account_code_btn.setOnClickListener(this);
        activity_modify_account_btn.setOnClickListener(this);
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("更改账号");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_modify_account_phone_edt = (EditText) findViewById(R.id.activity_modify_account_phone_edt);
        activity_modify_account_code_btn = (Button) findViewById(R.id.activity_modify_account_code_btn);
        activity_modify_account_btn = (Button) findViewById(R.id.activity_modify_account_btn);
        activity_modify_account_code_edt = (EditText) findViewById(R.id.activity_modify_account_code_edt);
        // 60000 ms in total with a tick every 1000 ms.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img://返回
                finish();
                break;
            case R.id.activity_modify_account_btn://下一步
                next();
                break;
            case R.id.activity_modify_account_code_btn://获取验证码
                getCode();
                break;
            default:
                break;
        }
    }

    private void next() {
        final String code = activity_modify_account_code_edt.getText().toString();
        final String phone = activity_modify_account_phone_edt.getText().toString();
        // The phone is checked first, then the code. Unlike getCode, the phone is not trimmed
        // here, so spaces count as input and are sent.
        if (phone == null || phone.equals("")) {
            ToastUtil.showShortToast(ModifyAccountActivity.this, "请输入手机号码");
            return;
        }
        if (code == null || code.equals("")) {
            ToastUtil.showShortToast(ModifyAccountActivity.this, "请输入验证码");
            return;
        }
        showProgressDialog("请稍候...");
        // The user id is read from the stored login bean at submit time.
        UserService.test_verify(ModifyAccountActivity.this, code, phone, SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // optInt returns 0 when "status" is missing, so only an explicit 200 moves on
                    // to the next screen.
                    if (jo.optInt("status") == 200) {
                        Intent intent = new Intent(ModifyAccountActivity.this, ChooseAccountActivity.class);
                        // The phone is passed exactly as typed; ChooseAccountActivity sends it to
                        // the server as the new account number.
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    }
                    ToastUtil.showShortToast(context, jo.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The dialog closes on every parsed or unparsed success response; onFailure
                    // closes it too.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                dismissProgressDialog();
            }
        });
    }

    private void getCode() {
        // Trimmed, so a value of only spaces counts as empty and is rejected.
        String phone = activity_modify_account_phone_edt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(ModifyAccountActivity.this, "请输入手机号码");
            return;
        }
        UserService.send_yzm(ModifyAccountActivity.this, phone, "2", "none", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    if (jo.optInt("status") == 200) {
                        // The countdown starts only after the server accepts the request, so the
                        // button stays clickable if sending fails.
                        time.start();
                    }
                    ToastUtil.showShortToast(context, jo.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {

            }
        });
    }

    /**
     * Called from onCreate; it has no body.
     */
    private void initData() {

    }

    //计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            activity_modify_account_code_btn.setText("重新验证");
            activity_modify_account_code_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Called on every tick, so the button stays disabled for the whole countdown.
            activity_modify_account_code_btn.setClickable(false);
            // Integer division of the remaining milliseconds; for example, 45500 ms shows "45秒".
            activity_modify_account_code_btn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
