/*
 * Hosts a two-tab merchant-entry review screen: two MerchantEntryFragment pages in a ViewPager.
 * Argument type 1 or 2 tells each page which list it is, and each also gets the identity and
 * status passed in through the intent. Tab taps, swipes and the initial state all go through
 * initFrafment, which keeps the two tab frames' selected state in step with the pager's page. An
 * event-bus message tagged AuditMerchantInformationActivity makes every page reload, and the pager
 * adapter keeps the fragments list pointing at the fragment instances actually attached.
 */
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
import com.pelmevia.seller.fragment.manager.MerchantEntryFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 商家入驻审核
 */

public class MerchantEntryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private ViewPager activity_businesses_information_viewpager;
    private FrameLayout activity_businesses_information_no_fl;
    private FrameLayout activity_businesses_information_is_fl;
    /**
     * Index 0 is the no_fl tab and index 1 the is_fl tab, matching pager pages 0 and 1.
     */
    private FrameLayout[] mTabs;
    private String type; // 商家入驻状态，作为 status 传给列表页
    private String identity; // 管理员身份，传给列表页
    /**
     * Shared by the pager adapter and the refresh handler; the adapter may replace entries with
     * restored instances.
     */
    private List<MerchantEntryFragment> fragments = new ArrayList<>();

    /**
     * 刷新页面
     */
    @Subscriber(tag = "AuditMerchantInformationActivity")
    public void AuditMerchantInformationActivity(String message) {
        // The message text is ignored; upData is called on each page in list order.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).upData();
        }
    }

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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reuse the tab logic so the highlighted tab follows the visible page.
                initFrafment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        // getStringExtra gives null for an absent extra; both values are forwarded unchanged into
        // every page's arguments.
        type = getIntent().getStringExtra("type");
        identity = getIntent().getStringExtra("identity");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("商家入驻审核");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        mTabs = new FrameLayout[2];
        activity_businesses_information_viewpager = (ViewPager) findViewById(R.id.activity_businesses_information_viewpager);
        activity_businesses_information_no_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_no_fl);
        activity_businesses_information_is_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_is_fl);
        mTabs[0] = activity_businesses_information_no_fl;
        mTabs[1] = activity_businesses_information_is_fl;
        // Builds page 0 with type 1 and page 1 with type 2; both share the same identity and
        // status.
        for (int i = 0; i < 2; i++) {
            fragments.add(new MerchantEntryFragment());
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            bundle.putString("identity", identity);
            bundle.putString("status", type);
            fragments.get(fragments.size() - 1).setArguments(bundle);
        }
        // Marks tab 0 selected before the adapter is set, matching the pager opening on page 0.
        initFrafment(0);
        activity_businesses_information_viewpager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));

    }

    /**
     * Only 0 and 1 are handled and any other value changes nothing; selecting one tab always
     * deselects the other.
     */
    private void initFrafment(int num) {
        switch (num) {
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
            case R.id.title_back_img:
                finish();
                break;
            case R.id.activity_businesses_information_no_fl:
                initFrafment(0);
                break;
            case R.id.activity_businesses_information_is_fl:
                initFrafment(1);
                break;
        }
    }

    class ContentViewPagerAdapter extends FragmentPagerAdapter {

        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds instead
            // of calling getItem; writing it back into fragments keeps upData calls aimed at the
            // instance actually shown.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (MerchantEntryFragment) item);
            return item;
        }
    }
}
