/*
 * Menu screen for the shop's activity and advertising features, showing a title bar with a back
 * button and six rows. onCreate finds the views and then points every row and the back button at
 * the single onClick. onClick picks the target by view id: five rows open a screen through
 * openActivity, and the back image finishes this one. The home-page strip row builds its own
 * Intent instead, because it has to pass a type extra.
 */
package com.pelmevia.seller.activity.homepage.advertising;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

/**
 * 活动/广告
 */

public class AdvertisingActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    /**
     * Row that opens the screen for publishing a new activity or advertisement.
     */
    private RelativeLayout activity_advertising_activity_advertising_rl;//发布活动/广告
    /**
     * Row that opens the list of past activity records.
     */
    private RelativeLayout activity_advertising_activity_record;//活动记录
    /**
     * Row that opens the strip-ad editor with type "5".
     */
    private RelativeLayout activity_advertising_headline_rl;//首页腰条广告
    private RelativeLayout activity_advertising_headline_record_rl;//首页腰条广告记录
    /**
     * Row that opens the home-page carousel advertising screen.
     */
    private RelativeLayout activity_advertising_homepage_advertising;//首页轮播广告
    private RelativeLayout activity_advertising_homepage_advertising_record_rl;//首页轮播广告记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        initView();
        initListener();
    }

    /**
     * Each row and the back button share this activity as their listener, so a new row needs both
     * a registration here and a case in onClick.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_advertising_activity_advertising_rl.setOnClickListener(this);
        activity_advertising_activity_record.setOnClickListener(this);
        activity_advertising_headline_rl.setOnClickListener(this);
        activity_advertising_headline_record_rl.setOnClickListener(this);
        activity_advertising_homepage_advertising.setOnClickListener(this);
        activity_advertising_homepage_advertising_record_rl.setOnClickListener(this);
    }

    /**
     * Titles and shows the shared header, then looks up the six rows that initListener needs to be
     * non-null.
     */
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("活动/广告");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_advertising_activity_advertising_rl = (RelativeLayout) findViewById(R.id.activity_advertising_activity_advertising_rl);
        activity_advertising_activity_record = (RelativeLayout) findViewById(R.id.activity_advertising_activity_record);
        activity_advertising_headline_rl = (RelativeLayout) findViewById(R.id.activity_advertising_headline_rl);
        activity_advertising_headline_record_rl = (RelativeLayout) findViewById(R.id.activity_advertising_headline_record_rl);
        activity_advertising_homepage_advertising = (RelativeLayout) findViewById(R.id.activity_advertising_homepage_advertising);
        activity_advertising_homepage_advertising_record_rl = (RelativeLayout) findViewById(R.id.activity_advertising_homepage_advertising_record_rl);
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids that are not listed fall through with no effect.
        switch (view.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_advertising_activity_advertising_rl:
                openActivity(ActivityReleaseActivity.class);
                break;
            case R.id.activity_advertising_activity_record:
                openActivity(ActivityRecordActivity.class);
                break;
            case R.id.activity_advertising_headline_record_rl:
                openActivity(HeadlineRecordActivity.class);
                break;
            case R.id.activity_advertising_headline_rl:
                // Built by hand rather than with openActivity so that the "type" extra, here "5",
                // reaches the opened screen.
                startActivity(new Intent(context, HomePageConveyorAdvertisingActivity.class).putExtra("type", "5"));
                break;
            case R.id.activity_advertising_homepage_advertising:
                // The carousel editor is opened without extras, unlike the strip row above.
                openActivity(HomePageAdvertisingActivity.class);
                break;
            case R.id.activity_advertising_homepage_advertising_record_rl:
                openActivity(HomepageAdvertisingRecordActivity.class);
                break;
        }
    }
}
