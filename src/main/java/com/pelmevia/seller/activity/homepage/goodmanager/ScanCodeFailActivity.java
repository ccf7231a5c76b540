/*
 * Shown after a barcode could not be decoded or was not found. Its button moves on to manual
 * entry, chosen by the "from" extra, and closes both this screen and the scanner, while the back
 * arrow closes only this screen.
 */
package com.pelmevia.seller.activity.homepage.goodmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

public class ScanCodeFailActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;

    private Button activity_scan_code_fail_btn;
    private String from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_fail);
        initView();
        initListener();

        // Read after the listeners are set, which works because the value is only used when the
        // button is clicked.
        from = getIntent().getStringExtra("from");
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_scan_code_fail_btn.setOnClickListener(this);
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("扫描条形码");
        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);
        activity_scan_code_fail_btn = (Button) findViewById(R.id.activity_scan_code_fail_btn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_scan_code_fail_btn:
                // A null or unknown caller opens nothing, but both screens are still finished.
                if (from != null) {
                    if (from.equals("GoodManagerActivity")) {
                        openActivity(ImportGoodsActivity.class);
                    } else if (from.equals("ImportGoodsActivity")) {
                        openActivity(AddSubCommodityActivity.class);
                    }
                }
                // ScanCodeActivity stays open while this screen is shown, so it is finished here
                // through the instance it stored in onCreate; without this, backing out of the
                // next screen would land on the camera again.
                ScanCodeActivity.getInstance().finish();
                finish();
                break;
        }
    }
}
