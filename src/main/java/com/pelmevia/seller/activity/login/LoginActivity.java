/*
 * Logs a seller into the app's REST service and then into the Hyphenate chat client (EMClient),
 * and afterwards routes to a next screen based on the user's role and shop state. When preferences
 * hold a saved session, onCreate refreshes the user info by the stored user id and goes straight
 * to chat login while a splash image covers the form. Otherwise, or on any failure, the form is
 * shown and the login button runs the same chain by account and password. The REST callbacks fill
 * the userBean, identity and identitys fields, and the chat success callback reads them to choose
 * MainActivity, a shop screen or IdentitySwitchActivity.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelmevia.seller.activity.homepage.home.IdentitySwitchActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity serves both as the login form and as the splash for a saved session:
 * login_image_page covers the screen until a failure swaps in login_page. It handles its own
 * clicks through onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText activity_login_account_edt;
    private EditText activity_login_password_edt;
    private Button activity_login_login_btn;
    private LinearLayout activity_login_register_ll;
    private TextView activity_login_change_password_tv;
    private ImageView login_image_page;
    private View login_page;

    /**
     * Volatile so that the double-checked locking in getInstance sees the reference that onCreate
     * writes.
     */
    private static volatile LoginActivity instance;
    private UserBean userBean;
    /**
     * The role used for routing after chat login. It comes from the stored bean in initData or
     * from the server bean in login. A null or empty value means no role is chosen yet, so
     * huanxinLogin builds identitys from the user's flags instead.
     */
    private String identity = "";
    /**
     * Candidate roles appended by huanxinLogin. A size of 0 opens MainActivity, 1 routes directly
     * and 2 or more opens IdentitySwitchActivity. login clears it before each attempt, so entries
     * from an earlier attempt don't add to the count.
     */
    private List<String> identitys = new ArrayList<>();

    /**
     * Returns the activity stored by onCreate. Only while none has been stored does it construct
     * one, locking on the class.
     */
    public static LoginActivity getInstance() {
        if (null == instance) {
            synchronized (LoginActivity.class) {
                if (null == instance) {
                    instance = new LoginActivity();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Assigned before initData so that getInstance returns this live activity from then on.
        instance = this;
        initView();
        initData();
        initListener();
        // With no connection the form is revealed at once, even though initData may already have
        // started a request. That request's failure callback reveals the same form.
        if (!NetWorkState.isNetworkConnected(context)) {
            login_page.setVisibility(View.VISIBLE);
            login_image_page.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // A saved session keeps the splash visible and refreshes the user from the server. Without
        // a saved session, the form is revealed straight away.
        if (SharedPreferencesUtil.isLogin(context)) {
            UserBean.User user = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser();
            if (user != null) {
                String user_id = user.getUser_id();
                // The stored role is reloaded so that huanxinLogin can route to it without asking
                // the user to choose again.
                identity = SharedPreferencesUtil.getLoginUserInfoBean(context).getIdentity();
                if (user_id != null) {
                    // Re-fetches the user by its stored id. Success runs the same store, push
                    // alias and chat login steps as a manual login, but keeps the stored identity.
                    UserService.get_info(context, user_id, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            login_page.setVisibility(View.VISIBLE);
                            login_image_page.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                int status = jsonObject.optInt("status");
                                // This status is the one inside the JSON body, not the HTTP code.
                                // 200 means "result" holds the UserBean JSON; any other value
                                // shows the server's "msg" and reveals the form.
                                if (status == 200) {
                                    userBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<UserBean>() {
                                    }.getType());
                                    // The bean must be stored before chat login, because the shop
                                    // routing in huanxinLogin reads the user id back through
                                    // LoginUserInfoUtil.
                                    LoginUserInfoUtil.setLoginUserInfoBean(LoginActivity.this, userBean);
                                    // Binds this device's JPush alias to the user id, with 1 as
                                    // the sequence number, so that pushes can target the user.
                                    JPushInterface.setAlias(getApplicationContext(), 1, userBean.getUser().getUser_id());
                                    huanxinLogin(userBean.getUser().getHuanxin_username(), userBean.getUser().getHuanxin_pwd());
                                } else {
                                    ToastUtil.showLongToast(context, jsonObject.optString("msg"));
                                    login_page.setVisibility(View.VISIBLE);
                                    login_image_page.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else {
            login_page.setVisibility(View.VISIBLE);
            login_image_page.setVisibility(View.GONE);
        }
    }

    /**
     * Logs into EMClient with the credentials carried in UserBean. Its callbacks do not arrive on
     * the UI thread, so both success and error post to runOnUiThread before touching views or
     * dialogs. On success, routing depends on the identity field and, when identity is empty, on
     * the flags of userBean.
     */
    private void huanxinLogin(String huanxin_username, String huanxin_pwd) {
        EMClient.getInstance().login(huanxin_username, huanxin_pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        // A non-empty identity means the role is already known, from the saved
                        // session or from the server, so no list of roles is built.
                        if (identity != null && !identity.equals("")) {
                            // The shop role needs current shop state, so the user info is fetched
                            // again rather than reusing userBean.
                            if ("shop".equals(identity)) {
                                showProgressDialog("加载中...");
                                String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
                                UserService.get_info(context, user_id, new TextHttpResponseHandler() {
                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                        login_page.setVisibility(View.VISIBLE);
                                        login_image_page.setVisibility(View.GONE);
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                        dismissProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseString);
                                            int status = jsonObject.optInt("status");
                                            if (status == 200) {
                                                userBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<UserBean>() {
                                                }.getType());
                                                if (userBean != null) {
                                                    // Routing by count: "0" opens OpenShopActivity, "-1"
                                                    // opens SubmitAginActivity, and "1" defers to the
                                                    // shop's is_check. Any other value, for example "2",
                                                    // opens ChooseShopActivity and finishes this
                                                    // activity. Where the login activity stays
                                                    // underneath, the form is revealed so that going
                                                    // back shows the form, not the splash.
                                                    if ("0".equals(userBean.getCount())) {
                                                        login_page.setVisibility(View.VISIBLE);
                                                        login_image_page.setVisibility(View.GONE);
                                                        openActivity(OpenShopActivity.class);
                                                    } else if ("-1".equals(userBean.getCount())) {
                                                        login_page.setVisibility(View.VISIBLE);
                                                        login_image_page.setVisibility(View.GONE);
                                                        openActivity(SubmitAginActivity.class);
                                                    } else if ("1".equals(userBean.getCount())) {
                                                        // With exactly one shop, is_check "1" opens
                                                        // TypeActivity, "2" opens ChooseShopActivity and
                                                        // finishes, and "3" opens SubmitAginActivity. Any
                                                        // other value opens nothing.
                                                        if ("1".equals(userBean.getShop().getIs_check())) {
                                                            login_page.setVisibility(View.VISIBLE);
                                                            login_image_page.setVisibility(View.GONE);
                                                            openActivity(TypeActivity.class);
                                                        } else if ("2".equals(userBean.getShop().getIs_check())) {
                                                            openActivity(ChooseShopActivity.class);
                                                            finish();
                                                        } else if ("3".equals(userBean.getShop().getIs_check())) {
                                                            login_page.setVisibility(View.VISIBLE);
                                                            login_image_page.setVisibility(View.GONE);
                                                            openActivity(SubmitAginActivity.class);
                                                        }
                                                    } else {
                                                        openActivity(ChooseShopActivity.class);
                                                        finish();
                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        } finally {
                                            dismissProgressDialog();
                                        }
                                    }
                                });
                            } else {
                                // Any other known role is written into the stored bean with act
                                // cleared, and MainActivity then replaces the login screen.
                                UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(LoginActivity.this);
                                loginUserInfoBean.setIdentity(identity);
                                loginUserInfoBean.setAct("");
                                SharedPreferencesUtil.saveLoginUserInfoBean(LoginActivity.this, loginUserInfoBean);
                                openActivity(MainActivity.class);
                                finish();
                            }
                        } else {
                            // Each flag equal to "1" adds one role. For example, a user with
                            // is_gold "1", count "1", is_check "2" and no other flags ends with
                            // ["is_gold", "shop"], size 2, and gets the switch screen. A null
                            // userBean leaves the list empty, which leads to MainActivity.
                            if (userBean != null) {
                                // Two separate flags are checked: the bean-level is_manager adds
                                // "manager" and the user-level is_manager adds "is_manager".
                                if ("1".equals(userBean.getIs_manager())) {
                                    identitys.add("manager");
                                }

                                if ("1".equals(userBean.getUser().getIs_manager())) {
                                    identitys.add("is_manager");
                                }
                                if ("1".equals(userBean.getUser().getIs_gold())) {
                                    identitys.add("is_gold");
                                }
                                if ("1".equals(userBean.getUser().getIs_sole())) {
                                    identitys.add("is_sole");
                                }
                                if ("1".equals(userBean.getUser().getIs_member())) {
                                    identitys.add("is_member");
                                }
                                if ("1".equals(userBean.getUser().getIs_region())) {
                                    identitys.add("is_region");
                                }
                                if ("1".equals(userBean.getUser().getIs_director())) {
                                    identitys.add("is_director");
                                }
                                if ("1".equals(userBean.getUser().getIs_ceo())) {
                                    identitys.add("is_ceo");
                                }
                                // The shop-related role comes from count and sub_account. With
                                // count "0", only a sub account gets a role ("sub_shop"). With
                                // "-1", a sub account gets "sub_shop" and any other account gets
                                // "shop".
                                if ("0".equals(userBean.getCount())) {
                                    if ("1".equals(userBean.getSub_account())) {
                                        identitys.add("sub_shop");
                                    }
                                } else if ("-1".equals(userBean.getCount())) {
                                    if ("1".equals(userBean.getSub_account())) {
                                        identitys.add("sub_shop");
                                    } else {
                                        identitys.add("shop");
                                    }
                                } else if ("1".equals(userBean.getCount())) {

                                    // With one shop, is_check "1" or "3" gives "sub_shop" for a
                                    // sub account and "shop" otherwise. Is_check "2" gives "shop"
                                    // whatever sub_account says.
                                    if ("1".equals(userBean.getShop().getIs_check())) {
                                        if ("1".equals(userBean.getSub_account())) {
                                            identitys.add("sub_shop");
                                        } else {
                                            identitys.add("shop");
                                        }
                                    } else if ("2".equals(userBean.getShop().getIs_check())) {
                                        identitys.add("shop");
                                    } else if ("3".equals(userBean.getShop().getIs_check())) {
                                        if ("1".equals(userBean.getSub_account())) {
                                            identitys.add("sub_shop");
                                        } else {
                                            identitys.add("shop");
                                        }
                                    }
                                } else {
                                    // The count string is parsed as a number, and more than one
                                    // shop (for example "2") adds "shop".
                                    if (Integer.parseInt(userBean.getCount()) > 1) {
                                        identitys.add("shop");
                                    }
                                }
                            }

                            // With no role, the stored identity is cleared to "" and MainActivity
                            // opens.
                            if (identitys.size() == 0) {
                                UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(LoginActivity.this);
                                loginUserInfoBean.setIdentity("");
                                SharedPreferencesUtil.saveLoginUserInfoBean(LoginActivity.this, loginUserInfoBean);
                                openActivity(MainActivity.class);
                                finish();
                            } else if (identitys.size() == 1) {
                                // A single "shop" role follows the same re-fetch and
                                // count/is_check routing as a stored "shop" identity.
                                if ("shop".equals(identitys.get(0))) {
                                    showProgressDialog("加载中...");
                                    String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
                                    UserService.get_info(context, user_id, new TextHttpResponseHandler() {
                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                            login_page.setVisibility(View.VISIBLE);
                                            login_image_page.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(responseString);
                                                int status = jsonObject.optInt("status");
                                                if (status == 200) {
                                                    userBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<UserBean>() {
                                                    }.getType());
                                                    if (userBean != null) {
                                                        if ("0".equals(userBean.getCount())) {
                                                            login_page.setVisibility(View.VISIBLE);
                                                            login_image_page.setVisibility(View.GONE);
                                                            openActivity(OpenShopActivity.class);
                                                        } else if ("-1".equals(userBean.getCount())) {
                                                            login_page.setVisibility(View.VISIBLE);
                                                            login_image_page.setVisibility(View.GONE);
                                                            openActivity(SubmitAginActivity.class);
                                                        } else if ("1".equals(userBean.getCount())) {
                                                            if ("1".equals(userBean.getShop().getIs_check())) {
                                                                login_page.setVisibility(View.VISIBLE);
                                                                login_image_page.setVisibility(View.GONE);
                                                                openActivity(TypeActivity.class);
                                                            } else if ("2".equals(userBean.getShop().getIs_check())) {
                                                                openActivity(ChooseShopActivity.class);
                                                                finish();
                                                            } else if ("3".equals(userBean.getShop().getIs_check())) {
                                                                login_page.setVisibility(View.VISIBLE);
                                                                login_image_page.setVisibility(View.GONE);
                                                                openActivity(SubmitAginActivity.class);
                                                            }
                                                        } else {
                                                            openActivity(ChooseShopActivity.class);
                                                            finish();
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } finally {
                                                dismissProgressDialog();
                                            }
                                        }
                                    });
                                } else {
                                    // A single role other than "shop" is saved as the identity,
                                    // with act cleared, before MainActivity opens.
                                    UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(LoginActivity.this);
                                    loginUserInfoBean.setIdentity(identitys.get(0));
                                    loginUserInfoBean.setAct("");
                                    SharedPreferencesUtil.saveLoginUserInfoBean(LoginActivity.this, loginUserInfoBean);
                                    openActivity(MainActivity.class);
                                    finish();
                                }
                            } else {
                                // Several roles clear the stored identity and open
                                // IdentitySwitchActivity with type "1" so the user can pick one.
                                // If no bean is stored, LoginActivity is started again instead.
                                // Both paths finish this instance.
                                UserBean loginUserInfoBean = SharedPreferencesUtil.getLoginUserInfoBean(LoginActivity.this);
                                if (loginUserInfoBean == null) {
                                    startActivity(new Intent(context, LoginActivity.class));
                                } else {
                                    loginUserInfoBean.setIdentity("");
                                    SharedPreferencesUtil.saveLoginUserInfoBean(LoginActivity.this, loginUserInfoBean);
                                    startActivity(new Intent(context, IdentitySwitchActivity.class).putExtra("type", "1"));
                                }
                                finish();
                            }
                        }
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String error) {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For code 200 the client logs out with logout(true) on a worker thread and
                        // retries with the same userBean credentials. The preference clearing and
                        // toast switch below are skipped for that code.
                        if (code == 200) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    EMClient.getInstance().logout(true);
                                    huanxinLogin(userBean.getUser().getHuanxin_username(), userBean.getUser().getHuanxin_pwd());
                                }
                            }).start();
                            return;
                        }
                        // For every code other than 200, the form is revealed and the stored
                        // preferences are cleared, so the next launch shows the form instead of
                        // auto-logging in. The failure is then logged. Listed codes also get a
                        // long toast, and unlisted codes are only logged.
                        dismissProgressDialog();
                        login_page.setVisibility(View.VISIBLE);
                        login_image_page.setVisibility(View.GONE);
                        SharedPreferencesUtil.clear(context);
                        Log.d("chat_login", "登录失败 Error code:" + code + ", message:" + error);
                        // The toast text is the case's label followed by the code and the message,
                        // for example "... code: 202, message:" plus the error text.
                        switch (code) {
                            // 网络异常 2
                            case 2:
                                Toast.makeText(context, "网络错误 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 无效的用户名 101
                            case 101:
                                Toast.makeText(context, "无效的用户名 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 无效的密码 102
                            case 102:
                                Toast.makeText(context, "无效的密码 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 用户认证失败，用户名或密码错误 202
                            case 202:
                                Toast.makeText(context, "用户认证失败，用户名或密码错误 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 用户不存在 204
                            case 204:
                                Toast.makeText(context, "用户不存在 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 无法访问到服务器 300
                            case 300:
                                Toast.makeText(context, "无法访问到服务器 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 等待服务器响应超时 301
                            case 301:
                                Toast.makeText(context, "等待服务器响应超时 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 服务器繁忙 302
                            case 302:
                                Toast.makeText(context, "服务器繁忙 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            // 未知 Server 异常 303
                            case 303:
                                Toast.makeText(context, "未知的服务器异常 code: " + code + ", message:" + error, Toast.LENGTH_LONG).show();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds the views and sets up the title bar. It must run before initData and initListener,
     * because both use these fields and a null view would fail there.
     */
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);

        title_center_text.setText("登录");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        activity_login_account_edt = (EditText) findViewById(R.id.activity_login_account_edt);
        activity_login_password_edt = (EditText) findViewById(R.id.activity_login_password_edt);

        activity_login_login_btn = (Button) findViewById(R.id.activity_login_login_btn);
        activity_login_register_ll = (LinearLayout) findViewById(R.id.activity_login_register_ll);
        activity_login_change_password_tv = (TextView) findViewById(R.id.activity_login_change_password_tv);
        login_image_page = (ImageView) findViewById(R.id.login_image_page);
        login_page = findViewById(R.id.login_page);
    }

    /**
     * All four clickable views share this activity as their listener, and onClick tells them apart
     * by view id.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);

        activity_login_login_btn.setOnClickListener(this);
        activity_login_register_ll.setOnClickListener(this);
        activity_login_change_password_tv.setOnClickListener(this);
    }


    /**
     * The checks run in order, and the first failure shows a short toast and sends no request. The
     * account is trimmed and must have at least 11 characters; only the length is checked, so any
     * 11 characters pass. The password must be non-empty after trimming.
     */
    private void login() {
        String account = activity_login_account_edt.getText().toString().trim();
        String password = activity_login_password_edt.getText().toString().trim();

        if (account == null || account.equals("")) {
            ToastUtil.showShortToast(context,"请填写帐号");
        } else if (account.length() < 11) {
            ToastUtil.showShortToast(context,"请填写正确的手机号");
        } else if (password == null || password.equals("")) {
            ToastUtil.showShortToast(context,"请填写密码");
        } else {

            showProgressDialog("加载中...");
            // The progress dialog shown here stays open through the REST call and the chat login.
            // It is closed on HTTP failure, on a non-200 status, or inside the huanxinLogin
            // callbacks.
            UserService.login(context, "2", account, password, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    login_page.setVisibility(View.VISIBLE);
                    login_image_page.setVisibility(View.GONE);
                    dismissProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int status = jsonObject.optInt("status");
                        if (status == 200) {
                            userBean = new Gson().fromJson(jsonObject.optString("result"), new TypeToken<UserBean>() {
                            }.getType());
                            LoginUserInfoUtil.setLoginUserInfoBean(LoginActivity.this, userBean);
                            // The role comes from the server here. A null or empty value makes
                            // huanxinLogin build the list of roles from the user's flags.
                            identity = userBean.getIdentity();
                            // Entries from an earlier attempt on this screen are removed so that
                            // the count reflects only this user.
                            identitys.clear();
                            JPushInterface.setAlias(getApplicationContext(), 1, userBean.getUser().getUser_id());
                            huanxinLogin(userBean.getUser().getHuanxin_username(), userBean.getUser().getHuanxin_pwd());
                        } else {
                            ToastUtil.showShortToast(context, jsonObject.optString("msg"));
                            dismissProgressDialog();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Back finishes the activity. Login runs validation and the login chain. Register and change
     * password open their own screens while this activity stays underneath.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_login_login_btn: {
                login();
            }
            break;
            case R.id.activity_login_register_ll: {
                startActivity(new Intent(this, RegisterActivity.class));
            }
            break;
            case R.id.activity_login_change_password_tv: {
                startActivity(new Intent(this, ChangePasswordActivity.class));
            }
            break;
        }
    }
}
