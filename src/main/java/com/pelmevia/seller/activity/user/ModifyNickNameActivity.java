/*
 * Lets the user change their nickname. The button sends the entered text through UserService.edit,
 * with the nickname as the only non-null payload, along with the stored user id. When the server
 * returns status 200, the user object in "result" replaces the user in the stored login bean and
 * the screen closes. The server's "msg" is shown whichever status parses; a network failure is
 * silent and leaves the screen open.
 */
package com.pelmevia.seller.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private Button activity_modify_nick_name;//修改昵称
    private EditText activity_modify_nick_name_edt;//昵称
    private UserBean userBean;
    /**
     * Filled in modify() from the stored login user; it stays null if none is stored, and null is
     * then sent.
     */
    private String user_id;//商家id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);
        // initView also attaches the click listeners, so there are no separate initData or
        // initListener steps here.
        initView();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("修改昵称");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_modify_nick_name = (Button) findViewById(R.id.activity_modify_nick_name);
        activity_modify_nick_name_edt = (EditText) findViewById(R.id.activity_modify_nick_name_edt);
        activity_modify_nick_name.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_modify_nick_name:
                modify();
                break;
            default:
                break;
        }
    }

    private void modify() {
        String nick = activity_modify_nick_name_edt.getText().toString();
        // Only an empty field is rejected; a nickname of only spaces is sent as is.
        if (TextUtils.isEmpty(nick)) {
            ToastUtil.showShortToast(this, "请输入您的昵称");
            return;
        }
        UserBean bean = SharedPreferencesUtil.getLoginUserInfoBean(this);
        UserBean.User user = bean.getUser();
        if (user != null) {
            user_id = user.getUser_id();
        }
        // The avatar argument and the last payload argument are null; only the nickname is passed.
        UserService.edit(this, user_id, null, nick, null, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // optInt returns 0 when "status" is missing, which is treated as failure.
                    if (jo.optInt("status") == 200) {
                        UserBean.User user = (UserBean.User) new Gson().fromJson(jo.optString("result"), new TypeToken<UserBean.User>() {
                        }.getType());
                        // The bean is read again from storage so that only its user is replaced
                        // and the rest of the saved data is kept.
                        UserBean userBean = SharedPreferencesUtil.getLoginUserInfoBean(ModifyNickNameActivity.this);
                        userBean.setUser(user);
                        SharedPreferencesUtil.saveLoginUserInfoBean(ModifyNickNameActivity.this, userBean);
                        // The screen closes before the toast is shown; the toast still appears
                        // because it uses this activity's context.
                        finish();
                    }
                    ToastUtil.showShortToast(ModifyNickNameActivity.this, jo.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
            }
        });
    }
}
