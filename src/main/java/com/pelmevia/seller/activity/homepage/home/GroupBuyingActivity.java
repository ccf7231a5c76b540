/*
 * Shows three list fragments (panic buying, group buying and orders) in a ViewPager, with three
 * FrameLayout tabs that follow the current page. A tab click goes through onTabClicked to
 * switchFragment, and a swipe goes through onPageSelected. Both remove the selected state from the
 * tab at currentTabIndex and set it on the new index. Position i in mTabs must match position i in
 * the fragments list. The three @Subscriber methods take tagged EventBus posts, such as those from
 * GroupOrdersActivity after an order is taken, and tell the matching fragment to reload.
 */
package com.pelmevia.seller.activity.homepage.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseFragmentActivity;
import com.pelmevia.seller.adapter.MyFragmentPagerAdapter;
import com.pelmevia.seller.fragment.home.FragmentMineGroupBuying;
import com.pelmevia.seller.fragment.home.FragmentMineOrders;
import com.pelmevia.seller.fragment.home.FragmentMinePanicBuying;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class GroupBuyingActivity extends BaseFragmentActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener {

    private TextView title_center_text;
    private ImageView title_back_img;

    private ViewPager activity_group_buying_view_pager;

    /**
     * Holds the fragments list from initData; list position is page position.
     */
    private MyFragmentPagerAdapter myFragmentPagerAdapter;

    private List<Fragment> fragments;
    private FragmentMineOrders fragmentMineOrders;
    private FragmentMineGroupBuying fragmentMineGroupBuying;
    private FragmentMinePanicBuying fragmentMinePanicBuying;
    /**
     * Tab views, indexed to match the pager pages: 0 panic buying, 1 group buying, 2 orders.
     */
    private FrameLayout[] mTabs;
    /**
     * The tab that is marked selected now; it is cleared on the next change.
     */
    private int currentTabIndex;
    /**
     * The page most recently asked for by a tab click or a swipe.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buying);

        initView();

        initData();

        initListener();

    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);

        title_center_text.setText("抢购/团购");

        title_back_img.setVisibility(View.VISIBLE);
        title_center_text.setVisibility(View.VISIBLE);

        activity_group_buying_view_pager = (ViewPager) findViewById(R.id.activity_group_buying_view_pager);

        // The fill order here must match the add order in initData, or the wrong tab lights up for
        // a page.
        mTabs = new FrameLayout[3];
        mTabs[0] = (FrameLayout) findViewById(R.id.activity_group_buying_panic_buying_fl);
        mTabs[1] = (FrameLayout) findViewById(R.id.activity_group_buying_group_buying_fl);
        mTabs[2] = (FrameLayout) findViewById(R.id.activity_group_buying_orders_fl);

        // 把第一个tab设为选中状态
        mTabs[0].setSelected(true);
        currentTabIndex = 0;

        registerForContextMenu(mTabs[currentTabIndex]);

    }

    private void initData() {
        fragments = new ArrayList<Fragment>();
        fragmentMineGroupBuying = new FragmentMineGroupBuying();
        fragmentMinePanicBuying = new FragmentMinePanicBuying();
        fragmentMineOrders = new FragmentMineOrders();
        // These add calls set the page positions 0, 1 and 2 that mTabs and onTabClicked depend on.
        fragments.add(fragmentMinePanicBuying);
        fragments.add(fragmentMineGroupBuying);
        fragments.add(fragmentMineOrders);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        activity_group_buying_view_pager.setAdapter(myFragmentPagerAdapter);

    }

    private void initListener() {
        title_back_img.setOnClickListener(GroupBuyingActivity.this);
        activity_group_buying_view_pager.addOnPageChangeListener(GroupBuyingActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_img: //返回按钮
                finish();
                break;
        }
    }

    /**
     * Turns a tab view id into a page index. If the id is not one of the three tabs, index keeps
     * its earlier value, and the current page is selected again.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_group_buying_group_buying_fl:
                index = 1;
                break;
            case R.id.activity_group_buying_orders_fl:
                index = 2;
                break;
            case R.id.activity_group_buying_panic_buying_fl:
                index = 0;
                break;
        }
        switchFragment(index);
    }


    /**
     * The posted String is ignored; only the tag decides which fragment reloads.
     */
    @Subscriber(tag = "FragmentMineOrdersUpData")
    public void FragmentMineOrdersUpData(String data){
        fragmentMineOrders.FragmentMineOrdersUpData();
    }

    @Subscriber(tag = "FragmentMinePanicBuyingData")
    public void FragmentMinePanicBuyingData(String data){
        fragmentMinePanicBuying.FragmentMinePanicBuyingData();
    }

    @Subscriber(tag = "FragmentMineGroupBuyingData")
    public void FragmentMineGroupBuyingData(String data){
        fragmentMineGroupBuying.FragmentMineGroupBuyingData();
    }

    //切换
    private void switchFragment(int index) {
        this.index = index;
        // If the page changes, the ViewPager also calls onPageSelected with the same position, so
        // the tab update below runs twice with the same values.
        activity_group_buying_view_pager.setCurrentItem(index, true);
        mTabs[currentTabIndex].setSelected(false);
        mTabs[this.index].setSelected(true);
        currentTabIndex = this.index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: a swipe from page 0 to page 2 clears mTabs[0], selects mTabs[2] and sets
        // currentTabIndex to 2.
        this.index = position;
        mTabs[currentTabIndex].setSelected(false);
        mTabs[this.index].setSelected(true);
        currentTabIndex = this.index;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
