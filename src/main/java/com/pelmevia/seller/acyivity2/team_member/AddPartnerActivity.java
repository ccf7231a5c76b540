/*
 * Lets the user link a partner to a shop by phone number and a commission percentage. The shop id
 * arrives as the "shop_id" intent extra. When the phone field holds exactly 11 characters, a
 * lookup shows the matching user's nickname. The OK button checks both fields and posts them with
 * the logged-in user id and shop id. Both requests are asynchronous and read a JSON body whose
 * "status" of 200 means success; otherwise the server's "msg" is toasted, and a successful link
 * closes the screen.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.os.Bundle;
import android.text.Editable;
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
import com.pelmevia.seller.business.IdentityService;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys2.EchoUsernameBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPartnerActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private EditText add_partner_account_edt;
    private TextView add_partner_nick_name_tv;
    private EditText add_partner_proportion_edt;
    private Button add_partner_ok_btn;
    /**
     * Null when the launching intent has no "shop_id" extra; it is passed unchanged to the link
     * request.
     */
    private String shop_id;
    /**
     * Hold the last trimmed values read from the form; each lookup or submit overwrites them.
     */
    private String phone = "";
    private String percentage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_partner);
        initView ();
        initListener ();
    }

    private void initView() {
        // Read before any view setup so addPartner can send it later.
        shop_id = getIntent ().getStringExtra ("shop_id");
        title_center_text = (TextView) findViewById (R.id.title_center_text);
        title_back_img = (ImageView) findViewById (R.id.title_back_img);
        title_center_text.setText ("关联伙伴");
        title_back_img.setVisibility (View.VISIBLE);
        add_partner_account_edt = (EditText) findViewById (R.id.add_partner_account_edt);
        add_partner_nick_name_tv = (TextView) findViewById (R.id.add_partner_nick_name_tv);
        add_partner_proportion_edt = (EditText) findViewById (R.id.add_partner_proportion_edt);
        add_partner_ok_btn = (Button) findViewById (R.id.add_partner_ok_btn);
    }


    private void initListener() {
        title_back_img.setOnClickListener (this);
        add_partner_ok_btn.setOnClickListener (this);
        add_partner_account_edt.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 11 starts the lookup. Typing a 12th character or
                // deleting one resets the label to the bare prefix, so a nickname never stays next
                // to a number it no longer matches.
                if (s.length () == 11) {
                    subaccountRelation ();
                } else {
                    add_partner_nick_name_tv.setText ("昵称：");
                }
            }
        });
    }

    /**
     * 回显用户名
     */
    private void subaccountRelation() {
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean (context).getUser ().getUser_id ();
        phone = add_partner_account_edt.getText ().toString ().trim ();
        // The text is trimmed first, so a field of spaces counts as empty. An 11-character entry
        // with a trailing space, such as ten digits plus " ", trims to 10 and gets the second
        // toast.
        if (phone == null || phone.equals ("")) {
            ToastUtil.showShortToast (context, "请填写管理的手机号");
            return;
        }
        if (phone.length () != 11) {
            ToastUtil.showShortToast (context, "请填写正确的手机号");
            return;
        }
        // The nickname arrives asynchronously. If the user keeps typing, the label may still be
        // updated from an earlier number's reply.
        UserService.echo_username_byphone (context, phone, new TextHttpResponseHandler () {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject (responseString);
                    int status = jsonObject.optInt ("status");
                    if (status == 200) {
                        Gson gson = new Gson ();
                        // The "result" object is mapped onto EchoUsernameBean, and only its
                        // username is used.
                        EchoUsernameBean echoUserNameBean = gson.fromJson (jsonObject.optString ("result"), new TypeToken<EchoUsernameBean> () {
                        }.getType ());
                        setUserName (echoUserNameBean);

                    } else {
                        // On a non-200 status the label keeps whatever text it had before.
                        ToastUtil.showShortToast (context, jsonObject.optString ("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is only logged, and the user sees nothing.
                    e.printStackTrace ();
                }
            }
        });

    }

    private void setUserName(EchoUsernameBean echoUserNameBean) {
        // Uses the same prefix that afterTextChanged restores, so the label always reads as prefix
        // plus name.
        add_partner_nick_name_tv.setText ("昵称：" + echoUserNameBean.getUsername ());
    }

    /**
     * 添加伙伴
     */
    private void addPartner() {
        // The phone is read again here rather than taken from the lookup. Submission checks only
        // that it is non-empty, not its length or whether a nickname was found.
        phone = add_partner_account_edt.getText ().toString ().trim ();
        if (phone == null || phone.equals ("")) {
            ToastUtil.showShortToast (context, "请填写管理的手机号");
            return;
        }
        percentage = add_partner_proportion_edt.getText ().toString ().trim ();
        if (percentage == null || percentage.equals ("")) {
            ToastUtil.showShortToast (context, "请填写提成比例");
            return;
        }
        // Parsing rejects text such as "abc", and the check below rejects "0" or "-5". "12.5"
        // passes.
        double value;
        try {
            value = Double.parseDouble (percentage);
        } catch (NumberFormatException e) {
            ToastUtil.showShortToast (context, "请填写非0正数");
            return;
        }
        if (value <= 0) {
            ToastUtil.showShortToast (context, "请填写非0正数");
            return;
        }

        String user_id = LoginUserInfoUtil.getLoginUserInfoBean (context).getUser ().getUser_id ();
        // The trimmed text is sent as typed, not the parsed double, so "012.50" goes out
        // unchanged.
        IdentityService.addPartner (context, user_id, shop_id, phone, percentage, new TextHttpResponseHandler () {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject (responseString);
                    int status = jsonObject.optInt ("status");
                    if (status == 200) {
                        // Skips the toast and the second finish() if the screen is already closing
                        // when the reply arrives.
                        if (!isFinishing ()) {
                            ToastUtil.showShortToast (context, "伙伴关联成功");
                            finish ();
                        }
                    } else {
                        ToastUtil.showShortToast (context, jsonObject.optString ("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace ();
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        // Both the back arrow and the OK button send their clicks to this one handler.
        switch (v.getId ()) {
            case R.id.title_back_img:
                finish ();
                break;
            case R.id.add_partner_ok_btn:
                addPartner ();
                break;
        }
    }
}
