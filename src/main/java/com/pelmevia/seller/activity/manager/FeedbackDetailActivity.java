/*
 * Shows one feedback entry whose name, time and content arrive as String extras in the launching
 * Intent. onCreate runs initView before initData because initData writes into the TextViews that
 * initView binds. The back image finishes the activity through an inline listener.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.utils.SharedPreferencesUtil;

public class FeedbackDetailActivity extends BaseActivity {

    private ImageView title_back_img;
    private TextView title_center_text;
    private TextView item_look_feedback_name;
    private TextView item_look_feedback_time;
    private TextView item_look_feedback_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        initView();
        initData();
    }

    /**
     * Copies the three extras straight into the labels. A missing extra comes back as null, and
     * setText shows that as empty text.
     */
    private void initData() {
        //登录信息
        SharedPreferencesUtil.getLoginUserInfoBean(this).getUser().getUser_id();

        getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        String time = getIntent().getStringExtra("time");
        String content = getIntent().getStringExtra("content");
        item_look_feedback_name.setText(name);
        item_look_feedback_time.setText(time);
        item_look_feedback_content.setText(content);
    }

    private void initView() {
        //标题相关
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("意见反馈详情");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        // An inline listener is used because this class does not implement OnClickListener.
        title_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These lookups must come before initData, which calls setText on them.
        item_look_feedback_name = (TextView) findViewById(R.id.item_look_feedback_name);
        item_look_feedback_time = (TextView) findViewById(R.id.item_look_feedback_time);
        item_look_feedback_content = (TextView) findViewById(R.id.item_look_feedback_content);
    }
}
