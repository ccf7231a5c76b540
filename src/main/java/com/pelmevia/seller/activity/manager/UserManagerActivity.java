/*
 * Hosts two pages, ShopFragment and CustomerFragment, in a ViewPager, with a FrameLayout tab
 * header for each page. initFrafment is the one place that keeps the selected header and the pager
 * page in step. Tapping a header calls it, and swiping to a page calls it from onPageSelected.
 * mTabs and fragments share indexes: 0 for the shop page and 1 for the customer page.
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
import com.pelmevia.seller.fragment.manager.CustomerFragment;
import com.pelmevia.seller.fragment.manager.ShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户管理
 */

public class UserManagerActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private ViewPager activity_user_manager_viewpager;
    private FrameLayout activity_user_manager_shop_fl;
    private FrameLayout activity_user_manager_customer_fl;
    /**
     * The index matches the page index: slot 0 holds the shop header and slot 1 the customer
     * header.
     */
    private FrameLayout[] mTabs;
    private ShopFragment shopFragment;
    private CustomerFragment customerFragment;
    /**
     * The add order sets the page order in the pager, with the shop page first.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);

        initView();
        initListener();
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_user_manager_shop_fl.setOnClickListener(this);
        activity_user_manager_customer_fl.setOnClickListener(this);
        activity_user_manager_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe only has to update the headers here; the setCurrentItem inside targets
                // the page already shown.
                initFrafment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("用户管理");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        mTabs = new FrameLayout[2];
        activity_user_manager_viewpager = (ViewPager) findViewById(R.id.activity_user_manager_viewpager);
        activity_user_manager_shop_fl = (FrameLayout) findViewById(R.id.activity_user_manager_shop_fl);
        activity_user_manager_customer_fl = (FrameLayout) findViewById(R.id.activity_user_manager_customer_fl);
        mTabs[0] = activity_user_manager_shop_fl;
        mTabs[1] = activity_user_manager_customer_fl;

        shopFragment = new ShopFragment();
        customerFragment = new CustomerFragment();
        fragments.add(shopFragment);
        fragments.add(customerFragment);
        // Runs before the pager has an adapter, so its effect is marking the shop header selected;
        // the pager starts on page 0 in any case.
        initFrafment(0);
        activity_user_manager_viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    private void initFrafment(int i) {
        // Only 0 and 1 are handled, and any other index changes nothing. Each case selects one
        // header, clears the other and moves the pager to that page.
        switch (i) {
            case 0:
                mTabs[0].setSelected(true);
                mTabs[1].setSelected(false);
                activity_user_manager_viewpager.setCurrentItem(0);
                break;
            case 1:
                mTabs[1].setSelected(true);
                mTabs[0].setSelected(false);
                activity_user_manager_viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                finish();
                break;
            // Header taps go through initFrafment so the headers and pager stay in step. When the
            // page changes, setCurrentItem fires onPageSelected, which calls initFrafment again
            // with the same index.
            case R.id.activity_user_manager_shop_fl:
                initFrafment(0);
                break;
            case R.id.activity_user_manager_customer_fl:
                initFrafment(1);
                break;
        }
    }
}
