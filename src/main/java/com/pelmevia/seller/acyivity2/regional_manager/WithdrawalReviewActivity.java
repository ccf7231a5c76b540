/*
 * Holds two pages of withdrawal requests, not processed and processed, in a ViewPager under two
 * text tabs. Tab taps and swipes both go through selectTab, which marks the matching tab and moves
 * the pager only when it is not already on that page. An event tagged "NotProcessedFragment" makes
 * both fragments reload, so a request reviewed on the first page also shows up on the second.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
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
 * 提现审核：未处理 / 已处理两页。
 */
public class WithdrawalReviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView title_back_img;
    private TextView title_center_text;
    private ViewPager withdrawal_review_vp;
    private TextView withdrawal_review_no_tv;
    private TextView withdrawal_review_is_tv;
    private NotProcessedFragment notProcessedFragment;
    private ProcessedFragment processedFragment;
    /**
     * 下标 0 为未处理，1 为已处理，与两个标签的顺序一致。
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_review);
        initView();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("提现审核");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        withdrawal_review_vp = (ViewPager) findViewById(R.id.withdrawal_review_vp);
        withdrawal_review_no_tv = (TextView) findViewById(R.id.withdrawal_review_no_tv);
        withdrawal_review_is_tv = (TextView) findViewById(R.id.withdrawal_review_is_tv);
        notProcessedFragment = new NotProcessedFragment();
        processedFragment = new ProcessedFragment();
        fragments.add(notProcessedFragment);
        fragments.add(processedFragment);
        // The adapter receives the fragments in list order, so pager positions 0 and 1 match the
        // numbers selectTab uses.
        withdrawal_review_vp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Highlights the first tab at start; the pager is already on page 0, so setCurrentItem is
        // skipped.
        selectTab(0);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        withdrawal_review_no_tv.setOnClickListener(this);
        withdrawal_review_is_tv.setOnClickListener(this);
        // Swipes also call selectTab, so the highlighted tab follows the page.
        withdrawal_review_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    /**
     * 标签选中状态与页面同步。
     */
    private void selectTab(int num) {
        // Exactly one tab ends up selected for 0 or 1; any other number clears both.
        withdrawal_review_no_tv.setSelected(num == 0);
        withdrawal_review_is_tv.setSelected(num == 1);
        // A swipe reaches here through onPageSelected after the pager has already moved, so the
        // guard skips a redundant setCurrentItem for the page that is already showing.
        if (withdrawal_review_vp.getCurrentItem() != num) {
            withdrawal_review_vp.setCurrentItem(num);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            case R.id.withdrawal_review_no_tv:
                selectTab(0);
                break;
            case R.id.withdrawal_review_is_tv:
                selectTab(1);
                break;
        }
    }

    /**
     * 未处理页审核过一条后发出此事件，两页都重新加载。
     */
    @Subscriber(tag = "NotProcessedFragment")
    public void NotProcessedFragment(String message) {
        // The message text is never read; the event only triggers the reloads, on the fragments
        // created in initView.
        notProcessedFragment.updata();
        processedFragment.updata();
    }
}
