/*
 * Shows an audit-management screen whose only behaviour is a title-bar back arrow that closes the
 * activity; it loads no data.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

public class AuditManageActivity extends BaseActivity implements View.OnClickListener {
   private ImageView title_back_img;
   private TextView title_center_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_audit_manage);
        initView ();
        initListener ();
    }

    private void initView() {
        title_center_text = (TextView) findViewById (R.id.title_center_text);
        title_back_img = (ImageView) findViewById (R.id.title_back_img);
        title_center_text.setText ("审核管理");
        // The shared title bar's back image is shown here and wired to finish() in initListener.
        title_back_img.setVisibility (View.VISIBLE);
    }

    private void initListener() {
        title_back_img.setOnClickListener (this);
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view registered with this listener, so it is the only id
        // handled.
        switch (v.getId ()){
            case R.id.title_back_img:
                finish ();
                break;
        }
    }
}
