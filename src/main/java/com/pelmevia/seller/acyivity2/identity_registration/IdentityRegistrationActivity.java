/*
 * Shows a list of roles the user can register for. Each role row opens its own application screen,
 * and a skip button signs the user in without choosing a role. Skipping runs initData, which
 * fetches the stored user's profile from the server, saves it, sets the push alias and then calls
 * huanxinLogin. Only a successful IM login clears the stored identity and opens MainActivity. The
 * fetched profile is kept in the userBean field because the IM error handler reads credentials
 * from it when it retries, and the "type" extra read in initView decides whether skipping is
 * offered.
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.MainActivity;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择身份
 */
public class IdentityRegistrationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the intent in initView. It stays null when the caller passes no "type" extra,
     * and only the exact string "1" hides the skip button.
     */
    private String type = "";
    private ImageView title_back_img;
    private TextView title_center_text;
    private LinearLayout identity_registration_shop_ll;//店铺主
    private LinearLayout identity_registration_agent_ll;//代理主
    private LinearLayout identity_registration_direct_ll;//直推
    private LinearLayout identity_registration_partner_ll;//合伙人
    private LinearLayout identity_veep_direct_ll;//执行副总裁
    private LinearLayout identity_zone_manager_direct_ll;//区域经理
    private Button identity_registration_skip_btn;//跳过
    /**
     * Set by initData's success handler when the profile request returns status 200. It is null
     * before that, and the code 200 retry in huanxinLogin reads its credentials from here.
     */
    private UserBean userBean;


    /**
     * initView must bind every view before initListener registers this activity on them, or the
     * listener calls would run on null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_registration);
        initView();
        initListener();
    }

    //初始化布局参数
    private void initView() {
        type = getIntent().getStringExtra("type");
        title_center_text = findViewById(R.id.title_center_text);
        title_back_img = findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        identity_registration_shop_ll = findViewById(R.id.identity_registration_shop_ll);
        identity_registration_agent_ll = findViewById(R.id.identity_registration_agent_ll);
        identity_registration_direct_ll = findViewById(R.id.identity_registration_direct_ll);
        identity_registration_partner_ll = findViewById(R.id.identity_registration_partner_ll);
        identity_veep_direct_ll = findViewById(R.id.identity_veep_direct_ll);
        identity_zone_manager_direct_ll = findViewById(R.id.identity_zone_manager_direct_ll);
        identity_registration_skip_btn = findViewById(R.id.identity_registration_skip_btn);
        title_center_text.setText("选择身份");
        // Only "1" hides skip; a null extra or any other value, e.g. "0", shows it. The title text
        // is the same in both branches.
        if ("1".equals(type)) {
            identity_registration_skip_btn.setVisibility(View.GONE);
            title_center_text.setText("选择身份");
        } else {
            identity_registration_skip_btn.setVisibility(View.VISIBLE);
            title_center_text.setText("选择身份");
        }
    }

    //初始化监听
    private void initListener() {
        title_back_img.setOnClickListener(this);
        identity_registration_shop_ll.setOnClickListener(this);
        identity_registration_agent_ll.setOnClickListener(this);
        identity_registration_direct_ll.setOnClickListener(this);
        identity_registration_partner_ll.setOnClickListener(this);
        identity_registration_skip_btn.setOnClickListener(this);
        identity_veep_direct_ll.setOnClickListener(this);
        identity_zone_manager_direct_ll.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        if (SharedPreferencesUtil.isLogin(context)) {
            UserBean.User user = SharedPreferencesUtil.getLoginUserInfoBean(IdentityRegistrationActivity.this).getUser();
            if (user != null) {
                String user_id = user.getUser_id();
                if (user_id != null) {
                    UserService.get_info(context   , user_id, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A body with any status other than 200, and the onFailure path,
                                // leave the stored data and the screen unchanged. A body that is
                                // not JSON ends in the catch below, which only prints the stack
                                // trace.
                                if (jsonObject.optInt("status") == 200) {
                                    String result = jsonObject.optString("result");
                                    // The "result" field holds a JSON string that Gson turns into
                                    // a full UserBean, which replaces the field's previous value.
                                    userBean = new Gson().fromJson(result,
                                            new TypeToken<UserBean >() {
                                            }.getType());
                                    //保存登录用户信息到本地
                                    LoginUserInfoUtil.setLoginUserInfoBean(context   , userBean);
                                    //将极光别名设置为该用户id，用于信息推送
                                    JPushInterface.setAlias(getApplicationContext(), 1, userBean.getUser().getUser_id());
                                    //登录环信
                                    huanxinLogin(userBean.getUser().getHuanxin_username(), userBean.getUser().getHuanxin_pwd());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Signs in to the Hyphenate IM client with the given credentials, and the callback reports the
     * outcome asynchronously. On success the stored identity is reset to an empty string before
     * MainActivity opens, so the main screen starts with no chosen role.
     */
    private void huanxinLogin(final String username, final String password) {

        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // This local bean is read back through SharedPreferencesUtil and is not the
                // userBean field, which it shadows inside this callback. Only the identity is
                // changed before it is saved again.
                UserBean userBean = SharedPreferencesUtil.getLoginUserInfoBean(context);
                userBean.setIdentity("");
                SharedPreferencesUtil.saveLoginUserInfoBean(context, userBean);
                openActivity(MainActivity.class);
            }

            @Override
            public void onError(final int code, final String message) {
                // Error handling is posted to the UI thread because it shows Toasts and dismisses
                // the progress dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For code 200 it logs out and retries with the same credentials.
                        // It then returns, so preferences are kept while the retry runs.
                        if (code == 200) {
                            EMClient.getInstance().logout(true);
                            // The retry takes its credentials from the userBean field rather than
                            // from the username and password parameters of this call.
                            huanxinLogin(userBean.getUser().getHuanxin_username(), userBean.getUser().getHuanxin_pwd());
                            return;
                        }
                        dismissProgressDialog();
                        // Runs for every error code except 200, so any other failed IM login drops
                        // the stored login data.
                        SharedPreferencesUtil.clear(context   );
                        Log.d("devlog7", "登录失败 Error code:" + code + ", message:" + message);
                        // Codes without a case, e.g. 305, get only the log line and the cleared
                        // preferences, with no Toast.
                        switch (code) {
                            // 网络异常 2
                            case 2:
                                Toast.makeText(context   , "网络错误 code: " + code + ", message:" + message,
                                        Toast.LENGTH_LONG).show();
                                break;
                            // 无效的用户名 101
                            case 101:
                                Toast.makeText(context   , "无效的用户名 code: " + code + ", message:" + message,
                                        Toast.LENGTH_LONG).show();
                                break;
                            // 无效的密码 102
                            case 102:
                                Toast.makeText(context   , "无效的密码 code: " + code + ", message:" + message,
                                        Toast.LENGTH_LONG).show();
                                break;
                            // 用户认证失败，用户名或密码错误 202
                            case 202:
                                Toast.makeText(context   , "用户认证失败，用户名或密码错误 code: " + code + ", message:" + message,
                                        Toast.LENGTH_LONG).show();
                                break;
                            // 用户不存在 204
                            case 204:
                                Toast.makeText(context   , "用户不存在 code: " + code + ", message:" + message,
                                        Toast.LENGTH_LONG).show();
                                break;
                            // 无法访问到服务器 300
                            case 300:
                                Toast.makeText(context   , "无法访问到服务器 code: " + code + ", message:" + message,
                                        Toast.LENGTH_LONG).show();
                                break;
                            // 等待服务器响应超时 301
                            case 301:
                                Toast.makeText(context   , "等待服务器响应超时 code: " + code + ", message:" + message,
                                        Toast.LENGTH_LONG).show();
                                break;
                            // 服务器繁忙 302
                            case 302:
                                Toast.makeText(context   , "服务器繁忙 code: " + code + ", message:" + message,
                                        Toast.LENGTH_LONG).show();
                                break;
                            // 未知 Server 异常 303
                            case 303:
                                Toast.makeText(context   , "未知的服务器异常 code: " + code + ", message:" + message,
                                        Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Each role row starts its own screen and leaves this one on the back stack; only the back
     * arrow finishes it. The three DirectPlatformActivity rows differ only by the "name" extra,
     * which carries the role title shown to that screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.identity_registration_shop_ll:
                startActivity(new Intent(this, OpenShopActivity.class));
                break;
            case R.id.identity_registration_agent_ll:
                startActivity(new Intent(this, ApplicationAgentActivity.class));
                break;
            case R.id.identity_registration_direct_ll:
                startActivity(new Intent(this, DirectPlatformActivity.class).putExtra("name", "市场总监"));
                break;
            case R.id.identity_registration_partner_ll:
                startActivity(new Intent(this, PartnerActivity.class));
                break;
            case R.id.identity_veep_direct_ll:
                startActivity(new Intent(this, DirectPlatformActivity.class).putExtra("name", "执行副总裁"));
                break;
            case R.id.identity_zone_manager_direct_ll:
                startActivity(new Intent(this, DirectPlatformActivity.class).putExtra("name", "区域经理"));
                break;
            case R.id.identity_registration_skip_btn:
                // Skip does not navigate on its own. MainActivity opens only after the server
                // fetch and the IM login both succeed.
                initData();
                break;
        }
    }
}
