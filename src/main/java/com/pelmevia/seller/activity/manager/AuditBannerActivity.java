package com.pelmevia.seller.activity.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.fragment.manager.AuditBannerFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 审核首页置顶广告页面
 */
public class AuditBannerActivity extends BaseActivity implements View.OnClickListener {


    private TextView title_center_text;
    // 切换标签
    private FrameLayout mTabs[];
    private FrameLayout activity_businesses_information_no_fl;// 未审核
    private FrameLayout activity_businesses_information_is_fl;//  已审核
    private ViewPager activity_businesses_information_viewpager;// content
    private ImageView title_back_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesses_information);
        initView();
        initListener();

    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_businesses_information_no_fl.setOnClickListener(this);
        activity_businesses_information_is_fl.setOnClickListener(this);
        activity_businesses_information_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                initFrafment(position);
            }
        });

    }


    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("审核首页置顶广告");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        mTabs = new FrameLayout[2];
        activity_businesses_information_viewpager = (ViewPager) findViewById(R.id.activity_businesses_information_viewpager);
        activity_businesses_information_no_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_no_fl);
        mTabs[0] = activity_businesses_information_no_fl;
        activity_businesses_information_is_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_is_fl);
        mTabs[1] = activity_businesses_information_is_fl;
        // Page 0 gets "type" 1 and page 1 gets "type" 2. List order must match tab order.
        for (int i = 0; i < 2; i++) {
            fragments.add(new AuditBannerFragment());
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            bundle.putString("name", "首页置顶广告");
            fragments.get(fragments.size() - 1).setArguments(bundle);
        }
        // Marks tab 0 selected before the adapter is attached.
        initFrafment(0);
        activity_businesses_information_viewpager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
    }

    // 监听更新
    @Subscriber(tag = "AuditHomePageAdvertisingActivity")
    public void AuditHomePageAdvertisingActivity(String key) {
        // Both pages refresh on this event, so an item moving between the unreviewed and reviewed
        // lists shows up on both.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).upData();
        }

    }

    /**
     * This field is initialised when the object is constructed, so it already exists when onCreate
     * calls initView, even though it is declared further down.
     */
    private List<AuditBannerFragment> fragments = new ArrayList<>();


    class ContentViewPagerAdapter extends FragmentPagerAdapter {

        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are returned straight from the list, which holds two fragments.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (AuditBannerFragment) item);
            return item;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * 页卡切换时 要去根据页面切换来改变头部按钮状态
     *
     * @param position
     */
    private void initFrafment(int position) {
        // Calling setCurrentItem with the page already selected fires no onPageSelected, so a
        // swipe calling back into this method does not loop. Positions other than 0 and 1 are
        // ignored.
        switch (position) {
            case 0:
                mTabs[0].setSelected(true);
                mTabs[1].setSelected(false);
                activity_businesses_information_viewpager.setCurrentItem(0);
                break;
            case 1:
                mTabs[1].setSelected(true);
                mTabs[0].setSelected(false);
                activity_businesses_information_viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            // 未审核
            case R.id.activity_businesses_information_no_fl:
                initFrafment(0);
                break;
            // 已审核
            case R.id.activity_businesses_information_is_fl:
                initFrafment(1);
                break;
            case R.id.title_back_img:
                finish();
                break;
        }
    }

}
