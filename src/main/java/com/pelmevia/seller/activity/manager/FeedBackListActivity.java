/*
 * Sets up the feedback list screen: it titles the page, shows the back image and binds a refresh
 * layout and a RecyclerView. The only click handled is the back image, which finishes the
 * activity.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

//意见反馈列表
public class FeedBackListActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private SmartRefreshLayout activity_feed_back_list_refresh;
    private RecyclerView activity_feed_back_list_recycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_list);
        initView();
        initListener();
    }

    /**
     * Only the back image gets this listener, which is why onClick needs just the one case.
     */
    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    /**
     * Must run before initListener, which dereferences title_back_img.
     */
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("意见反馈");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_feed_back_list_refresh = (SmartRefreshLayout) findViewById(R.id.activity_feed_back_list_refresh);
        activity_feed_back_list_recycle = (RecyclerView) findViewById(R.id.activity_feed_back_list_recycle);
    }

    @Override
    public void onClick(View v) {
        // The single case matches the back image's id and closes the screen.
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
