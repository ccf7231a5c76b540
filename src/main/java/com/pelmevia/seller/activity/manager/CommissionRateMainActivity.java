/*
 * Presents a menu screen whose back arrow closes it and whose two rows each open a separate
 * setting screen: one row leads to CommissionRateShopTypeActivity and the other to
 * CommissionRateActivity. Views are bound once in onCreate through initView, and a single onClick
 * routes all three clicks by view id.
 */
package com.pelmevia.seller.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

public class CommissionRateMainActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout other_type_setting;
    private LinearLayout only_setting;
    private TextView titleCenterText;
    private ImageView titleBackImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_rate_main);
        initView();
    }

    /**
     * The activity itself is the listener for all three views, so a new clickable row needs both a
     * setOnClickListener call here and a case in onClick.
     */
    private void initView() {
        titleBackImg = (ImageView)findViewById( R.id.title_back_img );
        titleCenterText = (TextView)findViewById( R.id.title_center_text );
        titleBackImg.setVisibility( View.VISIBLE );
        titleCenterText.setText("扣点比例");
        titleBackImg.setOnClickListener( this );
        other_type_setting = findViewById( R.id.other_type_setting );
        other_type_setting.setOnClickListener( this );
        only_setting = findViewById( R.id.only_setting );
        only_setting.setOnClickListener( this );
    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall through the switch and do nothing.
        switch (view.getId()){
            case R.id.title_back_img:
                finish();
                break;
            case R.id.other_type_setting:
                startActivity(new Intent( this,CommissionRateShopTypeActivity.class ));
                break;
            case R.id.only_setting:
                startActivity(new Intent( this,CommissionRateActivity.class ));
                break;
        }
    }

}
