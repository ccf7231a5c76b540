/*
 * Final step of changing the account's phone number. It takes the new phone from the "phone"
 * intent extra and asks for a new password twice. On submit it reads the user id from the stored
 * login bean and sends user id, phone and both passwords through UserService.edit_phone. When the
 * server answers with status 200, the stored login info is replaced by an empty UserBean and the
 * login screen opens with a cleared back stack, so the user has to sign in again.
 */
package com.pelmevia.seller.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.login.LoginActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAccountActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText activity_choose_account_password_edt, activity_choose_account_password_again_edt;
    private Button activity_choose_account_next_btn;
    /**
     * Set once in initData from the caller's "phone" extra and sent to the server unchanged; it is
     * null if the caller did not supply the extra.
     */
    private String phone;
    /**
     * Filled in save() from the stored login user; if no user is stored it stays null and null is
     * sent as the id.
     */
    private String user_id;//商家id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener, because initListener attaches listeners to the
        // views that initView binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_account);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        phone = getIntent().getStringExtra("phone");
    }

    private void initListener() {
        activity_choose_account_next_btn.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("更换账号");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_choose_account_password_edt = (EditText) findViewById(R.id.activity_choose_account_password_edt);
        activity_choose_account_password_again_edt = (EditText) findViewById(R.id.activity_choose_account_password_again_edt);
        activity_choose_account_next_btn = (Button) findViewById(R.id.activity_choose_account_next_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_choose_account_next_btn:
                save();//更换账号
                break;
            case R.id.title_back_img:
                finish();
                break;
            default:
                break;
        }
    }

    private void save() {
        // The login bean is read when the button is tapped, not in onCreate.
        UserBean bean = SharedPreferencesUtil.getLoginUserInfoBean(ChooseAccountActivity.this);
        UserBean.User user = bean.getUser();
        if (user != null) {
            user_id = user.getUser_id();
        }
        final String pw = activity_choose_account_password_edt.getText().toString();
        String pw_again = activity_choose_account_password_again_edt.getText().toString();
        // Both fields must be non-empty and at least 6 characters, checked in this order. For
        // example, "12345" in the first field shows the length toast, and the second field is not
        // checked.
        if (TextUtils.isEmpty(pw)) {
            ToastUtil.showShortToast(ChooseAccountActivity.this, "请输入新密码");
            return;
        }
        if (pw.length() < 6) {
            ToastUtil.showShortToast(ChooseAccountActivity.this, "请输入6位以上的新密码");

            return;
        }
        if (TextUtils.isEmpty(pw_again)) {
            ToastUtil.showShortToast(ChooseAccountActivity.this, "请再次输入新密码");
            return;
        }
        if (pw_again.length() < 6) {
            ToastUtil.showShortToast(ChooseAccountActivity.this, "请输入6位以上的确认密码");
            return;
        }
        // The dialog is dismissed in the finally block on the success path (including when the
        // JSON does not parse) and in onFailure.
        showProgressDialog("请稍候...");
        UserService.edit_phone(ChooseAccountActivity.this, user_id, phone, pw, pw_again, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // getInt throws JSONException if "status" is missing or not a number, which
                    // skips the toast; finally still dismisses the dialog.
                    if (jo.getInt("status") == 200) {//登录界面

                        // Saving an empty UserBean overwrites the stored user, so later reads of
                        // the login bean find no user.
                        SharedPreferencesUtil.saveLoginUserInfoBean(ChooseAccountActivity.this, new UserBean());
                        Intent intent = new Intent(ChooseAccountActivity.this, LoginActivity.class);
                        // CLEAR_TOP with NEW_TASK brings LoginActivity to the top and removes the
                        // activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    // The server's "msg" is shown for any status that parses, not only 200.
                    ToastUtil.showShortToast(ChooseAccountActivity.this, jo.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                dismissProgressDialog();
            }
        });
    }
}
