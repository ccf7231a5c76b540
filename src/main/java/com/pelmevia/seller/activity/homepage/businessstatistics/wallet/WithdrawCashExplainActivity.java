/*
 * Shows a static withdrawal explanation page whose content comes from its layout; the code only
 * sets the title and makes the back icon close the page.
 */
package com.pelmevia.seller.activity.homepage.businessstatistics.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

//提现说明页面
public class WithdrawCashExplainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_cash_explain);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_center_text.setText("提现说明");
        title_center_text.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    /**
     * Loads nothing; everything on the page comes from the layout set in onCreate.
     */
    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view given this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
