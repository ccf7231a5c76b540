/*
 * Runs the seller sign-up screen, which takes a phone number, an SMS code, a password and
 * agreement to the terms. The send-code button checks the phone number and calls
 * UserService.send_yzm. On status 200 it starts a 90-second TimeCount, and the code button stays
 * unclickable while that runs. The register button checks every field in turn, shows a progress
 * dialog and calls UserService.register. On status 200 it saves a UserBean holding only the
 * returned user id through LoginUserInfoUtil, opens IdentityRegistrationActivity and closes this
 * screen. The identity value set in initView is sent with both requests.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;
import com.pelmevia.seller.acyivity2.identity_registration.IdentityRegistrationActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private Button activity_register_code_btn;//验证码
    private EditText activity_register_phone_edt;//手机号码
    private EditText activity_register_code_edt;//验证码
    private EditText activity_register_password_edt;//请输入密码
    private CheckBox activity_register_user_agreement_check;//我已阅读并同意
    private TextView activity_register_user_agreement_tv;//《OK卖服务协议》
    private TextView activity_register_privacy_policy_tv;//《OK卖隐私政策》
    private Button activity_register_register_btn;//注册
    private LinearLayout activity_register_login_ll;//已有账号，立即登录
    /**
     * Countdown bound to the code button; it is created in initView and started only after the
     * server accepts a code request.
     */
    private TimeCount time;
    /**
     * Set to "2" in initView and not changed anywhere here; it is sent to the server as the user
     * group, and getInfo branches on it.
     */
    private String identity;//人群
    private TextView title_center_text;
    private ImageView title_back_img;

    /**
     * Filled only in getInfo, by parsing the server's "result" object with Gson.
     */
    private UserBean mUserBean;//用户实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("注册");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_register_code_btn = (Button) findViewById(R.id.activity_register_code_btn);
        activity_register_phone_edt = (EditText) findViewById(R.id.activity_register_phone_edt);
        activity_register_code_edt = (EditText) findViewById(R.id.activity_register_code_edt);
        activity_register_password_edt = (EditText) findViewById(R.id.activity_register_password_edt);
        activity_register_user_agreement_check = (CheckBox) findViewById(R.id.activity_register_user_agreement_check);
        activity_register_user_agreement_tv = (TextView) findViewById(R.id.activity_register_user_agreement_tv);
        activity_register_privacy_policy_tv = (TextView) findViewById(R.id.activity_register_privacy_policy_tv);
        activity_register_register_btn = (Button) findViewById(R.id.activity_register_register_btn);
        activity_register_login_ll = (LinearLayout) findViewById(R.id.activity_register_login_ll);
        // A total of 90000 ms with 1000 ms ticks makes the button count down about 90 seconds
        // before it can be pressed again.
        time = new TimeCount(90000, 1000);
        identity = "2";
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_register_code_btn.setOnClickListener(this);
        activity_register_register_btn.setOnClickListener(this);
        activity_register_user_agreement_tv.setOnClickListener(this);
        activity_register_login_ll.setOnClickListener(this);
        activity_register_privacy_policy_tv.setOnClickListener(this);
    }

    /**
     * function:发送验证码
     */
    private void sendYzm() {
        String user_phone = activity_register_phone_edt.getText().toString().trim();
        // Because the text is trimmed first, a number made only of spaces counts as empty here.
        if (user_phone == null || user_phone.equals("")) {
            ToastUtil.showShortToast(context, "请填写手机号");
            return;
        }
        // Only lengths under 11 are rejected, so longer input or input with non-digits still goes
        // to the server.
        if (user_phone.length() < 11) {
            ToastUtil.showShortToast(context, "请填写正确的手机号");
            return;
        }
        // "is_registration" marks this code as meant for registration; the failure handler is
        // empty, so a network error shows no message and does not start the countdown.
        UserService.send_yzm(this, user_phone, identity, "is_registration", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject json = new JSONObject(arg2);
                    // The countdown starts only on status 200, but the server's "msg" is shown
                    // either way; a body that is not JSON is only printed, with no toast.
                    if (json.optInt("status") == 200) {
                        time.start();
                    }
                    ToastUtil.showShortToast(context, json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * function:注册
     */
    private void register() {
        String user_phone = activity_register_phone_edt.getText().toString().trim();
        String user_password = activity_register_password_edt.getText().toString().trim();
        String user_code = activity_register_code_edt.getText().toString().trim();
        // Checks run in order: phone present, phone length, code, password present, password
        // length, agreement; the first failure shows its toast and returns before the progress
        // dialog opens. For example, a 10-digit phone stops at the length check even if the other
        // fields are empty.
        if (user_phone == null || user_phone.equals("")) {
            ToastUtil.showShortToast(context, "请填写手机号");
            return;
        }
        if (user_phone.length() < 11) {
            ToastUtil.showShortToast(context, "请填写正确的手机号");
            return;
        }
        if (user_code == null || user_code.equals("")) {
            ToastUtil.showShortToast(context, "请填写验证号");
            return;
        }
        if (user_password == null || user_password.equals("")) {
            ToastUtil.showShortToast(context, "请填写密码");
            return;
        }
        // Length is counted after trimming, so "12345 " has 5 characters and is rejected.
        if (user_password.length() < 6) {
            ToastUtil.showShortToast(context, "请填写6位以上的密码");
            return;
        }
        if (!activity_register_user_agreement_check.isChecked()) {
            ToastUtil.showShortToast(context, "请阅读《OK卖服务协议》和《OK卖隐私政策》，并点击同意后才可注册");
            return;
        }
        // The dialog is closed both in onFailure and in the finally block of onSuccess, so it
        // closes on every response path, including unparsable JSON.
        showProgressDialog("加载中...");
        UserService.register(this, identity, user_phone, user_code, user_password, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject json = new JSONObject(arg2);
                    if (json.optInt("status") == 200) {
                        // The server's "result" is used as the user id, and no other user fields
                        // are set; this bean is saved as the login user before identity
                        // registration opens.
                        UserBean bean = new UserBean();
                        UserBean.User beanUser = new UserBean.User();
                        beanUser.setUser_id(json.optString("result"));
                        bean.setUser(beanUser);
                        LoginUserInfoUtil.setLoginUserInfoBean(RegisterActivity.this, bean);
                        startActivity(new Intent(context, IdentityRegistrationActivity.class));
                        finish();
                    }
                    // The server message is shown on success and on failure alike, even after
                    // finish() has been called.
                    ToastUtil.showShortToast(context, json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }

        });
    }

    /**
     * function:获取用户信息
     */
    private void getInfo(String user_id) {
        UserService.get_info(context, user_id, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                try {
                    JSONObject jo = new JSONObject(arg2);
                    if (jo.optInt("status") == 200) {

                        mUserBean = new Gson().fromJson(jo.optString("result"), new TypeToken<UserBean>() {
                        }.getType());
                        //用户信息保存
                        LoginUserInfoUtil.setLoginUserInfoBean(RegisterActivity.this, mUserBean);
                        if (identity.equals("1")) {
                            finish();
                        } else {
                            startActivity(new Intent(context, OpenShopActivity.class));
                            LoginActivity.getInstance().finish();
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in initListener reach this switch; the back arrow and the
        // "already have an account" row both just finish this screen.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_register_code_btn:
                sendYzm();
                break;
            case R.id.activity_register_register_btn:
                register();
                break;
            case R.id.activity_register_login_ll:
                finish();
                break;
            case R.id.activity_register_user_agreement_tv:
                // Both policy links open AboutUsActivity, and the "from" extra tells it which text
                // to show.
                startActivity(new Intent(this, AboutUsActivity.class).putExtra("from", "RegisterActivity"));
                break;
            case R.id.activity_register_privacy_policy_tv:
                startActivity(new Intent(this, AboutUsActivity.class).putExtra("from", "privacy_policy"));
                break;
        }
    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Inner class, so its callbacks can reach the activity's code button directly.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, the button becomes clickable again and its label
            // changes to a "verify again" text.
            activity_register_code_btn.setText("重新验证");
            activity_register_code_btn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is made unclickable on every tick; the label shows whole seconds left by
            // integer division, so 45500 ms shows "45秒".
            activity_register_code_btn.setClickable(false);
            activity_register_code_btn.setText((millisUntilFinished / 1000) + "秒");
        }
    }
}
