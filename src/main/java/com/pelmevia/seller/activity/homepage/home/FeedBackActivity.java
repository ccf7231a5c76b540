/*
 * Collects free-text feedback and submits it with the logged-in user's id, closing the screen once
 * the server replies with status 200. The back arrow and the submit button share one click
 * handler. Empty or whitespace-only input only shows a toast and sends nothing.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.business.SystemService;
import com.pelmevia.seller.utils.LoginUserInfoUtil;
import com.pelmevia.seller.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈界面
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;

    private EditText activity_feed_back_input_edt;
    private Button activity_feed_back_submit_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("意见反馈");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        activity_feed_back_input_edt = (EditText) findViewById(R.id.activity_feed_back_input_edt);
        activity_feed_back_submit_btn = (Button) findViewById(R.id.activity_feed_back_submit_btn);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_feed_back_submit_btn.setOnClickListener(this);
    }

    /**
     * 反馈信息
     */
    private void feedBack() {
        // The text is trimmed, so input of only spaces counts as empty.
        String content = activity_feed_back_input_edt.getText().toString().trim();
        if (content == null || content.equals("")) {
            ToastUtil.showShortToast(this, "请填写反馈内容");
        } else {
            // The user id is read from the stored login info, so a user must be logged in when
            // this runs.
            String userId = LoginUserInfoUtil.getLoginUserInfoBean(this).getUser().getUser_id();
            SystemService.feedback(this, userId, content, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        JSONObject obj = new JSONObject(s);
                        // optInt gives 0 when status is missing, so only an explicit 200 closes
                        // the screen; any other status, or a body that is not valid JSON, leaves
                        // it open.
                        int status = obj.optInt("status");
                        if (status  == 200) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_feed_back_submit_btn:
                feedBack();
                break;
            default:
                break;
        }
    }
}
