/*
 * Shows the goods-management menu screen: onCreate inflates the layout, initView looks up the
 * title bar and the four menu rows, and initListener then registers this activity as the click
 * handler on the back arrow and on each row. onClick dispatches on the clicked view's id, and the
 * back arrow closes the screen.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

public class CommodityManagementActivity extends BaseActivity implements View.OnClickListener{
    private TextView title_center_text;
    private ImageView title_back_img;
    private RelativeLayout activity_commodity_management_grounding_rl,activity_commodity_management_undercarriage_rl,activity_commodity_management_import_rl,activity_commodity_management_edit_rl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_management);
        // initView must run before initListener, because the listener setup calls
        // setOnClickListener on the fields that initView fills; in the reverse order those fields
        // would still be null.
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("商品管理");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_commodity_management_grounding_rl = (RelativeLayout) findViewById(R.id.activity_commodity_management_grounding_rl);
        activity_commodity_management_undercarriage_rl = (RelativeLayout) findViewById(R.id.activity_commodity_management_undercarriage_rl);
        activity_commodity_management_import_rl = (RelativeLayout) findViewById(R.id.activity_commodity_management_import_rl);
        activity_commodity_management_edit_rl = (RelativeLayout) findViewById(R.id.activity_commodity_management_edit_rl);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_commodity_management_grounding_rl.setOnClickListener(this);
        activity_commodity_management_undercarriage_rl.setOnClickListener(this);
        activity_commodity_management_import_rl.setOnClickListener(this);
        activity_commodity_management_edit_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the resource id, so one handler serves every view registered in
        // initListener; a click on any id without a case here does nothing.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
