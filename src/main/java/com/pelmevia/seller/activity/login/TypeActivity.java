/*
 * Shows a review screen titled "审核" with a back arrow and an image. The back arrow is the only
 * view given a listener, and it closes the screen.
 */
package com.pelmevia.seller.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

/**
 * 审核验证流程
 *
 * @remark 审核验证流程
 */
public class TypeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView activity_type_iv;
    private ImageView title_back_img;
    private TextView title_center_text;
    private String type;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        title_center_text.setText("审核");
        // The image comes from the layout; nothing in this class changes it.
        activity_type_iv = (ImageView) findViewById(R.id.activity_type_iv);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // initListener registers only the back arrow, so this switch handles just that one id.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
