/*
 * Sets the commission split for an agent. The user types an agent account; an entry of 11
 * characters triggers a lookup that fills in the agent name and both percentage fields. The
 * confirm button then sends the agent id and the two percentages to the server. agentId links the
 * two steps: every edit of the account field clears it, and only a successful lookup sets it, so
 * submit refuses to send until the account now typed has been resolved. Both requests show a
 * progress dialog, close it in the success and the error callbacks, and show any error message as
 * a toast.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.common.entity.v3.author.AgentBean;
import com.pelmevia.common.net.BaseSubscriber;
import com.pelmevia.common.net.ExceptionHandle;
import com.pelmevia.common.net.RestHelper;
import com.pelmevia.common.net.RetrofitClient;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.utils.ToastUtil;

import io.reactivex.Flowable;

public class AuthorActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;

    private EditText etAuthorPercent;
    private EditText etPlatformPercent;
    private EditText etAuthorAccount;
    private EditText etAuthorName;
    private View layoutAuthor,layoutPlatform;

    /**
     * An empty value means no agent has been resolved yet, and submit checks this first.
     */
    private String agentId = "";
    private TextView tvBtnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_activity);
        findView();
    }

    private void findView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);

        etAuthorPercent = (EditText) findViewById(R.id.et_author_percent);
        etPlatformPercent = (EditText) findViewById(R.id.et_platform_percent);
        etAuthorAccount = (EditText) findViewById(R.id.et_author_account);
        etAuthorName = (EditText) findViewById(R.id.et_author_name);
        layoutAuthor = findViewById(R.id.layout_author);
        layoutPlatform = findViewById(R.id.layout_platform);
        tvBtnOk = (TextView) findViewById(R.id.tv_btn_ok);

        initView();
    }

    private void initView() {
        title_center_text.setText("授权代理商设置扣点");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        // Gives both percentage fields a numeric keyboard with a decimal point, so a value such as
        // 12.5 can be typed; the text is later sent as typed, without parsing.
        etPlatformPercent.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); //  只能输入数字和小数点
        etAuthorPercent.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL); //  只能输入数字和小数点

        title_back_img.setOnClickListener(this);
        tvBtnOk.setOnClickListener(this);

        etAuthorAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly 11 characters starts a lookup: typing the 11th character queries the
                // server, and deleting one clears again. Both branches first clear agentId and the
                // name, so an earlier agent's result never stays attached to a different account.
                if(editable.length() == 11 ){
                    agentId = "";
                    etAuthorName.setText("");
                    getAgent(editable.toString());
                }else{
                    agentId = "";
                    etAuthorName.setText("");
                }
            }
        });
    }

    private void getAgent(String account){
        showProgressDialog("");
        RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
        Flowable<AgentBean> flowable = retrofitClient.getSellerApiService().getAgentInfo(account);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<AgentBean>(context) {
            @Override
            public void onSuccess(AgentBean agentBean, int status) {
                dismissProgressDialog();
                // Storing the id is what lets submit proceed. The percentage fields are
                // overwritten with the server's platform point and maximum proportion, and the
                // user can edit them before confirming.
                agentId = agentBean.getUser_id();
                etAuthorName.setText(agentBean.getAgent_name());
                etPlatformPercent.setText(agentBean.getPlatform_point());
                etAuthorPercent.setText(agentBean.getMax_proportion());
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, throwable.message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img: // 返回
                finish();
                break;
            case R.id.tv_btn_ok:
                submit();
                break;

            default:
                break;
        }

    }

    private void submit(){
        String platformPercent = etPlatformPercent.getText().toString();
        String authorPercent = etAuthorPercent.getText().toString();
        // The checks run in order: agent, platform percentage, agent percentage. The first one
        // that fails shows its toast and returns before any request is made.
        if(agentId.equals("")){
            ToastUtil.showShortToast(context,"请输入代理商账号");
            return;
        }
        if(platformPercent.equals("")){
            ToastUtil.showShortToast(context,"请输入平台扣点比例");
            return;
        }
        if(authorPercent.equals("")){
            ToastUtil.showShortToast(context,"请输入代理商扣点比例");
            return;
        }
        showProgressDialog("");
        RetrofitClient retrofitClient = RetrofitClient.getInstance(context);
        // Both percentages are passed as the raw strings from the fields, in platform-then-agent
        // order after the agent id.
        Flowable<Result> flowable = retrofitClient.getSellerApiService().setAgentPoint(agentId,platformPercent,authorPercent);
        RestHelper.getInstance().subscribe(flowable, new BaseSubscriber<Result>(context) {
            @Override
            public void onSuccess(Result result, int status) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, "设置成功");
                // The screen closes only after the server accepts the values; on error it stays
                // open, so the user can correct the values and send again.
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable throwable) {
                dismissProgressDialog();
                ToastUtil.showShortToast(context, throwable.message);
            }
        });
    }
}
