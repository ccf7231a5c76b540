/*
 * Shows a failure screen whose texts depend on the "from" Intent extra. When it is
 * "ChildAccountRelevanceActivity", the screen reports a failed association, shows the caller's
 * "msg" extra and sets the button to a re-associate label. Any other value, including a missing
 * extra, gives fixed review-rejection texts and a re-apply button. The button either opens
 * OpenShopActivity first or just closes the screen, following the same check.
 */
package com.pelmevia.seller.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.activity.homepage.openshop.OpenShopActivity;

/**
 * 提交重试
 */
public class SubmitAginActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private Button activity_submit_agin_submit_btn;//提交重试
    private ImageView title_back_img;
    private TextView activity_submit_agin_reason_tv;//查看失败原因
    private TextView activity_submit_agin_text;
    private TextView activity_submit_agin_type;
    /**
     * Read in initView; it may be null when the caller passes no extra, and the constant-first
     * equals checks then take the review-rejection branch.
     */
    private String from;//来源页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_agin);
        initView();
        initListener();
    }

    private void initView() {
        from = getIntent().getStringExtra("from");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_submit_agin_submit_btn = (Button) findViewById(R.id.activity_submit_agin_submit_btn);
        activity_submit_agin_reason_tv = (TextView) findViewById(R.id.activity_submit_agin_reason_tv);
        activity_submit_agin_text = (TextView) findViewById(R.id.activity_submit_agin_text);
        activity_submit_agin_type = (TextView) findViewById(R.id.activity_submit_agin_type);
        if ("ChildAccountRelevanceActivity".equals(from)) {
            // The failure text comes from the caller through the "msg" extra and is shown
            // unchanged.
            String msg = getIntent().getStringExtra("msg");
            title_center_text.setText("关联失败");
            activity_submit_agin_type.setText("关联失败");
            activity_submit_agin_text.setText(msg);
            activity_submit_agin_submit_btn.setText("重新关联");
        } else {
            title_center_text.setText("审核失败");
            activity_submit_agin_type.setText("审核未通过");
            activity_submit_agin_text.setText("提交资料涉嫌虚假信息，请提供本人正确的资料信息");
            activity_submit_agin_submit_btn.setText("重新申请");
        }
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_submit_agin_submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_submit_agin_submit_btn:
                // For a failed association, closing returns to the previous screen so the user can
                // retry there; for a rejected review, OpenShopActivity is opened again so the user
                // can resubmit, and then this screen closes.
                if (!"ChildAccountRelevanceActivity".equals(from)) {
                    startActivity(new Intent(this, OpenShopActivity.class));
                }
                finish();
                break;
        }
    }
}
