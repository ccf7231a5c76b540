/*
 * Links an account, entered as text, to the shop passed in the "shopId" extra. While the user
 * types, an input of exactly 11 characters triggers a username lookup shown under the field, and
 * any other length clears it. Saving sends the logged-in user's id, shopId and the typed text to
 * UserService.subaccount_relation. On status 200 it posts the "getListData" EventBus event so
 * ChildAccountManagementActivity reloads, then finishes. Any other status opens SubmitAginActivity
 * with the server's message.
 */
package com.pelmevia.seller.activity.homepage.childaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.login.SubmitAginActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ChildAccountRelevanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText activity_child_account_relevance_edt;
    private Button activity_child_account_relevance_btn;
    private TextView activity_child_account_relevance_username;
    /**
     * user_id is filled in sava from the stored login info and stays null if no user is stored.
     */
    private String shopId, user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_account_relevance);
        initView();
        // initView must run before initListener because the listeners attach to the views it
        // finds.
        initData();
        initListener();
    }

    private void initData() {
        shopId = getIntent().getStringExtra("shopId");
    }

    private void initListener() {
        activity_child_account_relevance_btn.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        activity_child_account_relevance_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = activity_child_account_relevance_edt.getText().toString();
                // Only an exact length of 11 looks up a name. Any edit that leaves the length at
                // 11 fires another request, and going to 10 or 12 clears the shown name.
                if (s.length() == 11) {
                    getUsername();
                } else {
                    activity_child_account_relevance_username.setText("");
                }
            }
        });
    }

    private void getUsername() {
        UserService.echo_username_byphone(this, activity_child_account_relevance_edt.getText().toString(), new TextHttpResponseHandler() {
            // Lookup failures are ignored, so the label keeps whatever it showed before.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    int status = j.getInt("status");
                    // Non-200 statuses leave the label unchanged. A missing "result" or "username"
                    // throws JSONException, which is only printed.
                    if (status == 200) {
                        JSONObject json = j.getJSONObject("result");
                        String username = json.getString("username");
                        if (username != null) {
                            activity_child_account_relevance_username.setText(username);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        if("shop".equals(SharedPreferencesUtil.getLoginUserInfoBean(context).getIdentity())){
            title_center_text.setText("店员关联");
        }else {
            title_center_text.setText("子账号关联");
        }
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_child_account_relevance_edt = (EditText) findViewById(R.id.activity_child_account_relevance_edt);
        activity_child_account_relevance_btn = (Button) findViewById(R.id.activity_child_account_relevance_btn);
        activity_child_account_relevance_username = (TextView) findViewById(R.id.activity_child_account_relevance_username);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_child_account_relevance_btn:
                sava();
                break;

        }
    }

    /**
     * The account is read before the login info, but emptiness is checked after. An empty field
     * stops with a toast, and no request is sent.
     */
    private void sava() {
        String account = activity_child_account_relevance_edt.getText().toString();
        UserBean.User user = SharedPreferencesUtil.getLoginUserInfoBean(this).getUser();
        // If no user is stored, user_id keeps its previous value, which is null on first use.
        if (user != null) {
            user_id = user.getUser_id();
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShortToast(this, "请输入您要关联的账号");
            return;
        }
        showProgressDialog("加载中...");
        UserService.subaccount_relation(this,  user_id, shopId, account, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject j = new JSONObject(s);
                    int status = j.getInt("status");
                    if (status == 200) {
                        // The empty payload is ignored by the receiver, which only reloads its
                        // list.
                        EventBus.getDefault().post("", "getListData");
                        finish();
                    } else {
                        // On a non-200 status this screen stays open beneath SubmitAginActivity,
                        // which gets the origin and the server message as extras.
                        Intent intent = new Intent(ChildAccountRelevanceActivity.this, SubmitAginActivity.class);
                        intent.putExtra("from", "ChildAccountRelevanceActivity");
                        intent.putExtra("msg", j.getString("msg"));
                        startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every success-callback path, including JSON errors. onFailure
                    // dismisses the dialog separately.
                    dismissProgressDialog();
                }
            }
        });
    }
}
