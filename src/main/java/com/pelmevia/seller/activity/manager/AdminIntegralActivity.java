/*
 * Shows and edits two points rules: a share-points validity value and a first-floor value. On
 * open, the screen calls the integral service with empty values, parses the status-200 result into
 * a bean and copies its two fields into the edit boxes. Pressing OK sends the trimmed contents of
 * both boxes through the same service and closes the screen only on status 200.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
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
import com.pelmevia.seller.business.ManagerSevice;
import com.pelmevia.seller.entitys.ManagerIntegralBean;
import com.pelmevia.seller.utils.LoginUserInfoUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分管理
 */
public class AdminIntegralActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private EditText activity_admin_integral_share_integral_validity_tv;
    private EditText activity_admin_integral_first_floor_tv;
    private Button activity_admin_integral_ok_btn;
    /**
     * Stays null until the first status-200 reply is parsed, and initData reads it only after
     * that.
     */
    private ManagerIntegralBean managerIntegralBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_integral);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("积分管理");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_admin_integral_share_integral_validity_tv = (EditText) findViewById(R.id.activity_admin_integral_share_integral_validity_tv);
        activity_admin_integral_first_floor_tv = (EditText) findViewById(R.id.activity_admin_integral_first_floor_tv);
        activity_admin_integral_ok_btn = (Button) findViewById(R.id.activity_admin_integral_ok_btn);
        // The load starts before initListener attaches the OK listener. If OK is pressed before
        // the reply arrives, whatever the boxes hold at that moment is sent.
        getIntegral();
    }

    /**
     * Called only from the load callback after the bean is set, so the boxes show the server's
     * current values.
     */
    private void initData() {
        activity_admin_integral_share_integral_validity_tv.setText(managerIntegralBean.getShare_integral_validity());
        activity_admin_integral_first_floor_tv.setText(managerIntegralBean.getFirst_floor());
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_admin_integral_ok_btn.setOnClickListener(this);
    }

    /**
     * 获取积分规则
     */
    private void getIntegral() {
        // Uses the user id from the stored login info, read again on each call.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        // This is the same call that integral() uses to save, but with empty strings for both
        // values. The reply's result object is parsed into the bean.
        ManagerSevice.integral(context, user_id, "", "", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // optInt returns 0 when status is missing, so such a reply counts as non-200
                    // and the boxes stay as they are.
                    if (object.optInt("status") == 200) {
                        managerIntegralBean = new Gson().fromJson(object.optString("result"), new TypeToken<ManagerIntegralBean>() {
                        }.getType());
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 设置积分规则
     */
    private void integral() {
        // Sends both box values after trimming, with no local checks. Only a status-200 reply
        // closes the screen; other statuses, invalid JSON and request failures keep it open with
        // no message.
        String user_id = LoginUserInfoUtil.getLoginUserInfoBean(context).getUser().getUser_id();
        String share_integral_validity = activity_admin_integral_share_integral_validity_tv.getText().toString().trim();
        String first_floor = activity_admin_integral_first_floor_tv.getText().toString().trim();
        ManagerSevice.integral(context, user_id, share_integral_validity, first_floor, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (object.optInt("status") == 200) {
                        AdminIntegralActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back icon closes the screen without saving, and the OK button starts the save
        // request.
        switch (view.getId()) {
            case R.id.title_back_img:
                this.finish();
                break;
            case R.id.activity_admin_integral_ok_btn://确定
                integral();
                break;
            default:
                break;
        }
    }
}
