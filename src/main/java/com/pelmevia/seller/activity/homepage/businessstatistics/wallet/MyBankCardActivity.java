/*
 * Collects a card holder's name, a card number and either an ID number or an account-opening
 * branch, checks them locally, and submits them to add a bank card for the logged-in user. The
 * radio group picks which of the two third fields is asked for, storing the choice in type. Both
 * the validation in add_bank_card and the request read type. On status 200 it posts the
 * "SelectCardActivityUpData" event so a listening card list reloads, then closes; other statuses
 * show the server's message.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics.wallet;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.utils.IdcardValidator;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

//添加银行卡页面
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    /**
     * The third EditText serves both modes; its label, hint, input rules and content change with
     * the radio choice.
     */
    private EditText activity_my_bank_card_name_edt, activity_my_bank_card_number_tv, activity_my_bank_id_card_tv;
    private RadioButton activity_my_bank_card_rb1, activity_my_bank_card_rb2;
    private RadioGroup activity_my_bank_card_rg;
    private TextView activity_my_bank_card_type_tv;
    private Button save_btn;
    /**
     * Submission mode: 1 means ID number and 2 means account-opening branch. It starts at 1 to
     * match rb1 being checked in initView.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        initView();
        initListener();
    }

    private void initView() {
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_center_text.setText("添加银行卡");
        title_center_text.setVisibility(View.VISIBLE);

        activity_my_bank_card_name_edt = (EditText) findViewById(R.id.activity_my_bank_card_name_edt);
        activity_my_bank_card_number_tv = (EditText) findViewById(R.id.activity_my_bank_card_number_tv);
        activity_my_bank_id_card_tv = (EditText) findViewById(R.id.activity_my_bank_id_card_tv);
        activity_my_bank_card_rb1 = (RadioButton) findViewById(R.id.activity_my_bank_card_rb1);
        activity_my_bank_card_rb2 = (RadioButton) findViewById(R.id.activity_my_bank_card_rb2);
        activity_my_bank_card_rg = (RadioGroup) findViewById(R.id.activity_my_bank_card_rg);
        activity_my_bank_card_type_tv = (TextView) findViewById(R.id.activity_my_bank_card_type_tv);

        // rb1 is checked here, before initListener adds the change listener, so the listener does
        // not run for this initial state and the field keeps its layout-defined input settings
        // until the user switches.
        activity_my_bank_card_rb1.setChecked(true);
        save_btn = (Button) findViewById(R.id.save_btn);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        save_btn.setOnClickListener(this);

        activity_my_bank_card_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each switch clears the shared field so that a value typed for one mode is not
                // submitted for the other.
                switch (checkedId) {
                    case R.id.activity_my_bank_card_rb1:
                        activity_my_bank_card_type_tv.setText("身份证号");
                        activity_my_bank_id_card_tv.setHint("请输入身份证号");
                        activity_my_bank_id_card_tv.setText("");
                        type = 1;
                        // ID mode limits input to digits and x or X, which covers the check
                        // character used in ID numbers.
                        activity_my_bank_id_card_tv.setKeyListener(DigitsKeyListener.getInstance("0123456789xX"));
                        break;
                    case R.id.activity_my_bank_card_rb2:
                        activity_my_bank_card_type_tv.setText("开户网点");
                        activity_my_bank_id_card_tv.setHint("请输入开户网点");
                        activity_my_bank_id_card_tv.setText("");
                        // Branch mode sets plain text input in place of the digits-only key
                        // listener set by ID mode.
                        activity_my_bank_id_card_tv.setInputType(InputType.TYPE_CLASS_TEXT);
                        type = 2;
                        break;
                }
            }
        });
    }

    /**
     * Checks run in field order and stop at the first problem with a toast, so only one message
     * shows per tap, and nothing is sent until all checks pass.
     */
    private void add_bank_card() {
        String trueName = activity_my_bank_card_name_edt.getText().toString().trim();
        if (trueName == null || trueName.equals("")) {
            ToastUtil.showShortToast(context, "请输入持卡人姓名");
            return;
        }
        String bankCard = activity_my_bank_card_number_tv.getText().toString().trim();
        if (bankCard == null || bankCard.equals("")) {
            ToastUtil.showShortToast(context, "请输入卡号");
            return;
        }
        String idCard = activity_my_bank_id_card_tv.getText().toString().trim();
        // ID mode requires a non-empty value that also passes
        // IdcardValidator.isValidatedAllIdcard; branch mode only requires non-empty text.
        if (type == 1) {
            if (idCard == null || idCard.equals("")) {
                ToastUtil.showShortToast(context, "请输入身份证号");
                return;
            }
            if (!IdcardValidator.isValidatedAllIdcard(idCard)) {
                ToastUtil.showShortToast(context, "请填写正确的身份证号");
                return;
            }

        } else {
            if (idCard == null || idCard.equals("")) {
                ToastUtil.showShortToast(context, "请输入开户网点");
                return;
            }
        }

        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // type is sent as the string "1" or "2" alongside the three entered values.
        UserService.add_bank_card(context, user_id, trueName, bankCard, idCard,
                type + "", new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optInt("status") == 200) {
                                //刷新数据
                                EventBus.getDefault().post("SelectCardActivityUpData", "SelectCardActivityUpData");
                                finish();
                            } else {
                                // getString throws if "msg" is missing; that lands in the catch
                                // below and no toast appears.
                                ToastUtil.showShortToast(context, jsonObject.getString("msg"));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.save_btn:
                add_bank_card();
                break;
        }
    }
}
