/*
 * Shows a titled screen with a back arrow above a vertical list of circle entries drawn by
 * ChangeAreaAdapter from ownCircleList. onCreate inflates the layout, initView binds the views and
 * attaches the adapter, and initListener then makes the back arrow close the screen.
 */
package com.pelmevia.seller.acyivity2.team_member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter2.ChangeAreaAdapter;
import com.pelmevia.seller.entitys2.OwnCircleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换经营区域
 */
public class ChangeBusinessAreaActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private RecyclerView change_business_area_rv;

    private ChangeAreaAdapter changeAreaAdapter;
    private List<OwnCircleBean> ownCircleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_business_area);
        // initView must run first, because initListener reads title_back_img, which stays null
        // until initView looks it up.
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("审核管理");
        title_back_img.setVisibility(View.VISIBLE);
        change_business_area_rv = (RecyclerView) findViewById(R.id.change_business_area_rv);
        change_business_area_rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built around the ownCircleList object itself, so later changes to that
        // list need a notify call on changeAreaAdapter to show.
        changeAreaAdapter = new ChangeAreaAdapter(ownCircleList);
        change_business_area_rv.setAdapter(changeAreaAdapter);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    /**
     * Only the back arrow is registered with this listener, so any other id falls through the
     * switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
        }
    }
}
