/*
 * Shows the reminder settings screen with its title set and the back button visible; the back
 * button is the only view given a listener, and it finishes the activity.
 */
package com.pelmevia.seller.acyivity2.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

/**
 * 合伙--提醒设置
 */

public class ReminderSettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_settings2);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("提醒设置");
        title_back_img.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image id is handled; any other clicked view is ignored.
        int i = v.getId();
        if (i == R.id.title_back_img) {
            finish();
        }
    }
}
