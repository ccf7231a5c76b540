package com.pelmevia.seller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.login.LoginActivity;
import com.pelmevia.seller.business.UserService;
import com.pelmevia.seller.entitys.UserBean;
import com.pelmevia.seller.utils.SharedPreferencesUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销账号Dialog
 */

public class LogoutDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private int mType;
    private int mPosition;
    private Button dialog_confirm_receipt_cancel_btn;
    private Button dialog_confirm_receipt_ok_btn;
    private TextView dialog_confirm_receipt_message_tv;

    public LogoutDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        dialog_confirm_receipt_cancel_btn = (Button)this.findViewById(R.id.dialog_confirm_receipt_cancel_btn);
        dialog_confirm_receipt_ok_btn = (Button)this.findViewById(R.id.dialog_confirm_receipt_ok_btn);
    }

    private void initData() {

    }

    private void initListener() {
        dialog_confirm_receipt_cancel_btn.setOnClickListener(this);
        dialog_confirm_receipt_ok_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_confirm_receipt_cancel_btn://取消
                this.cancel();
                break;
            case R.id.dialog_confirm_receipt_ok_btn://确定
                logout();
                break;
        }
    }

    /**
     * Unlike the other dialogs, confirming calls the server directly instead of posting an event.
     * A saved login is required, because its user id is sent as merchant_id.
     */
    private void logout() {
        final String merchant_id = SharedPreferencesUtil.getLoginUserInfoBean(mContext).getUser().getUser_id();
        UserService.cancelAccount(mContext, merchant_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    // Success is decided by the "status" field in the body, not by the HTTP code.
                    // Any other value shows the server's "msg" and leaves the dialog open.
                    if(json.getInt("status")==200){
                        LogoutDialog.this.cancel();
                        ToastUtil.showShortToast(mContext, "注销成功");
                        // Overwriting the stored login with an empty UserBean clears the session
                        // before the login screen opens.
                        SharedPreferencesUtil.saveLoginUserInfoBean(mContext, new UserBean());
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        // CLEAR_TASK with NEW_TASK empties the back stack, so Back can't return to
                        // logged-in screens. NEW_TASK also allows starting from a non-Activity
                        // context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }else{
                        ToastUtil.showShortToast(mContext, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, with no toast, and the dialog stays
                    // open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
}
