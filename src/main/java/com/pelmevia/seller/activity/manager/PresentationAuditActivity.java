/*
 * Runs the withdrawal-review screen with two tabs in a ViewPager, one for an unprocessed list and
 * one for a processed list, each a separate fragment. Taps on the tab frames and swipes both go
 * through initFrafment, which marks one frame selected and moves the pager to match. An event-bus
 * message tagged NotProcessedFragment tells both fragments to reload.
 */
package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.adapter.MyFragmentPagerAdapter;
import com.pelmevia.seller.fragment.manager.NotProcessedFragment;
import com.pelmevia.seller.fragment.manager.ProcessedFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 提现审核
 */

public class PresentationAuditActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    /**
     * Kept as direct references so the refresh handler can call updata; they are the same objects
     * placed in fragments.
     */
    private NotProcessedFragment notProcessedFragment;
    private ProcessedFragment processedFragment;
    private ViewPager activity_presentation_audit_viewpager;
    private FrameLayout activity_presentation_audit_no_fl;
    private FrameLayout activity_presentation_audit_is_fl;
    private FrameLayout[] mTabs;
    /**
     * Page order is 0 unprocessed, 1 processed, matching the mTabs indices.
     */
    private List<Fragment> fragments=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentation_audit);
        initView();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_presentation_audit_no_fl.setOnClickListener(this);
        activity_presentation_audit_is_fl.setOnClickListener(this);
        activity_presentation_audit_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reuse the tab logic so the highlighted frame follows the visible page.
                initFrafment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("提现审核");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        mTabs=new FrameLayout[2];
        activity_presentation_audit_viewpager=(ViewPager)findViewById(R.id.activity_presentation_audit_viewpager) ;
        activity_presentation_audit_no_fl=(FrameLayout)findViewById(R.id.activity_presentation_audit_no_fl);
        activity_presentation_audit_is_fl=(FrameLayout)findViewById(R.id.activity_presentation_audit_is_fl);
        mTabs[0]=activity_presentation_audit_no_fl;
        mTabs[1]=activity_presentation_audit_is_fl;
        notProcessedFragment=new NotProcessedFragment();
        processedFragment=new ProcessedFragment();
        fragments.add(notProcessedFragment);
        fragments.add(processedFragment);
        // Tab 0 is highlighted before the adapter is attached, matching the pager showing page 0
        // first.
        initFrafment(0);
        // The adapter receives the list built above, so page count and order come from it.
        activity_presentation_audit_viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments));
    }
    /**
     * Only 0 and 1 are handled; any other value leaves the tabs and the page unchanged.
     */
    private void initFrafment(int num) {
        switch (num){
            case 0:
                mTabs[0].setSelected(true);
                mTabs[1].setSelected(false);
                activity_presentation_audit_viewpager.setCurrentItem(0);
                break;

            case 1:
                mTabs[1].setSelected(true);
                mTabs[0].setSelected(false);
                activity_presentation_audit_viewpager.setCurrentItem(1);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_presentation_audit_no_fl:
                initFrafment(0);
                break;
            case R.id.activity_presentation_audit_is_fl:
                initFrafment(1);
                break;
        }
    }
    /**
     * 更新页面
     */
    @Subscriber(tag = "NotProcessedFragment")
    public void NotProcessedFragment(String message)
    {
        // Both fragments reload on any message with this tag, and the message text is ignored; the
        // calls go to the instances created in initView.
        notProcessedFragment.updata();
        processedFragment.updata();
    }
}
