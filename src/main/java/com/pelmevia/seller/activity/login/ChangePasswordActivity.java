/*
 * Runs one screen for two password flows, chosen by the "type" intent extra: "modify" changes the
 * logged-in user's password, and a missing extra handles a forgotten password. The code button
 * calls sendYzm, which asks the server for a verification code and, on success, starts the
 * TimeCount countdown that locks the button for sixty seconds. The submit button calls forget,
 * which checks the fields in order and then hands off to modifyPwd or forgetPwd. The identity
 * value set in initView is sent with both the code request and the forgotten-password request.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText activity_change_password_phone_edt;
    private EditText activity_change_password_code_edt;
    private EditText activity_change_password_password_edt;
    private EditText activity_change_password_password2_edt;
    private Button activity_change_password_code_btn;
    private Button activity_change_password_next_btn;
    private String identity;//用户身份
    private String type;//类型    为空或修改密码
    /**
     * One countdown shared by every code request; it is built once in initView and started by
     * sendYzm after each successful send.
     */
    private TimeCount time;
    /**
     * Filled from the stored login in modifyPwd; if no login user is stored it keeps its previous
     * value, initially null, and that value is still sent.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // initView must run first: initData and initListener use the views it looks up, and it
        // also creates the timer and sets identity.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // A non-null type other than "modify" changes neither the labels nor the phone field, and
        // forget later validates but sends no request for it.
        type = getIntent().getStringExtra("type");
        if(type != null){
            if("modify".equals(type)){//修改密码
                activity_change_password_next_btn.setText("保存");
                title_center_text.setText("修改密码");

                UserBean.User login = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser();
                if(login != null){
                    activity_change_password_phone_edt.setText(login.getPhone());
                    // The phone comes from the stored login and is made unfocusable so it cannot
                    // be edited in the modify flow.
                    activity_change_password_phone_edt.setFocusable(false);
                }
            }
        }else{//忘记密码
            activity_change_password_next_btn.setText("确认");
            title_center_text.setText("忘记密码");
        }
    }

    private void initView() {
        title_center_text = (TextView)findViewById(R.id.title_center_text);
        title_back_img = (ImageView)findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_change_password_phone_edt = (EditText)findViewById(R.id.activity_change_password_phone_edt);
        activity_change_password_code_edt = (EditText)findViewById(R.id.activity_change_password_code_edt);
        activity_change_password_password_edt = (EditText)findViewById(R.id.activity_change_password_password_edt);
        activity_change_password_password2_edt = (EditText)findViewById(R.id.activity_change_password_password2_edt);
        activity_change_password_code_btn = (Button)findViewById(R.id.activity_change_password_code_btn);
        activity_change_password_next_btn = (Button)findViewById(R.id.activity_change_password_next_btn);
        // Sixty seconds in one-second steps, so the code button shows a falling seconds count
        // through TimeCount.
        time = new TimeCount(60000, 1000);
        identity = "2";
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_change_password_next_btn.setOnClickListener(this);
        activity_change_password_code_btn.setOnClickListener(this);
    }

    /*
    * 发送验证码
    * */
    private void sendYzm() {
        String phone = activity_change_password_phone_edt.getText().toString().trim();
        // Only an empty phone after trimming is rejected here; its format is not checked before
        // the request.
        if(phone==null||phone.equals("")){
            ToastUtil.showShortToast(context,"请填写手机号");
            return;
        }

        UserService.send_yzm(this, phone, identity, "none", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    // The countdown starts only when the JSON reports status 200, while the
                    // server's msg is shown either way, so a refused send leaves the button free
                    // to tap again.
                    if (json.optInt("status") == 200) {
                        time.start();//开启定时器
                    }
                    ToastUtil.showShortToast(context, json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /*
    * 忘记密码
    * */
    private void forget() {
        // Fields are trimmed, so surrounding spaces never count toward the six-character minimum;
        // for example " abc12 " becomes "abc12" (5 characters) and is rejected.
        String phone = activity_change_password_phone_edt.getText().toString().trim();
        String yzm = activity_change_password_code_edt.getText().toString().trim();
        String password = activity_change_password_password_edt.getText().toString().trim();
        String password2 = activity_change_password_password2_edt.getText().toString().trim();
        // Checks run in a fixed order and the first failure shows one toast and returns, so only
        // one problem is reported per tap.
        if(phone==null||phone.equals("")){
            ToastUtil.showShortToast(this,"请输入手机号码");
            return;
        }
        if(yzm==null||yzm.equals("")){
            ToastUtil.showShortToast(this,"请输入验证码");
            return;
        }
        if(password==null||password.equals("")){
            ToastUtil.showShortToast(this,"请输入密码");
            return;
        }
        if(password.length()<6){
            ToastUtil.showShortToast(this,"请输入6位以上的密码");
            return;
        }
        if(password2==null||password2.equals("")){
            ToastUtil.showShortToast(this,"请确认密码");
            return;
        }
        // Reached only when the first password has six or more characters; a shorter confirmation
        // could never match, but it gets its own message before the equality test.
        if(password2.length()<6){
            ToastUtil.showShortToast(this,"请输入6位以上的确认密码");
            return;
        }
        if(!password.equals(password2)){
            ToastUtil.showShortToast(this,"两次输入的密码不一致");
            return;
        }
        if(type != null){
            if("modify".equals(type)){//修改密码
                modifyPwd(phone,yzm,password,password2);
            }
        }else{//忘记密码
            // Only password2 is passed; by this point it equals password.
            forgetPwd(phone,yzm,password2);
        }
    }

    /*
    * 修改密码
    * */
    private void modifyPwd(String phone, String yzm, String password, String password2) {
        UserBean.User login = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser();
        if(login != null){
            user_id = login.getUser_id();
        }
        // The dialog is dismissed in finally and in onFailure, so it closes after success, after a
        // non-200 status and after an unparsable body.
        showProgressDialog("加载中...");
        UserService.editPassword(this, yzm, password, password2, user_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    if (json.optInt("status") == 200) {
                        // On status 200 the stored login is replaced with an empty UserBean, and
                        // the CLEAR_TASK and NEW_TASK flags clear the back stack so LoginActivity
                        // opens with no earlier screen to return to.
                        SharedPreferencesUtil.saveLoginUserInfoBean(ChangePasswordActivity.this,new UserBean());
                        Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    // Shown after startActivity as well as on non-200 statuses, with whatever msg
                    // the server sent.
                    ToastUtil.showShortToast(context, json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
            }
        });
    }

    /*
    * 忘记密码
    * */
    private void forgetPwd(String phone, String yzm, String password) {
        showProgressDialog("加载中");
        UserService.forget(this, identity, phone, yzm, password, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    if (json.optInt("status") == 200) {
                        // Success only closes this screen; the stored login is not touched in the
                        // forgotten-password flow.
                        finish();
                    }
                    ToastUtil.showShortToast(context, json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Inner class, so its callbacks can reach the activity's code button directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {
            activity_change_password_code_btn.setText("重新验证");
            activity_change_password_code_btn.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is cleared on every tick and restored only in onFinish, so the button
            // stays locked for the whole countdown.
            activity_change_password_code_btn.setClickable(false);
            // Integer division drops the fraction: 59400 ms left shows "59秒".
            activity_change_password_code_btn.setText(millisUntilFinished / 1000 + "秒");

        }
    }

    @Override
    public void onClick(View view) {
        // Views registered in initListener are routed here; any other view id is ignored.
        switch (view.getId()) {
            case R.id.activity_change_password_code_btn://发送验证码
                sendYzm();
                break;
            case R.id.activity_change_password_next_btn://下一步
                forget();
                break;
            case R.id.title_back_img://返回
                finish();
                break;
            default:
                break;
        }
    }
}
