/*
 * Runs the review screen for merchant information changes, with two tabs, where a ViewPager shows
 * two InformationNotAuditFragment pages. The pages get "type" 1 and 2 and the "identity" extra
 * from the launching Intent. Tab clicks and page swipes both go through initFrafment, which keeps
 * the tab highlight and the visible page in step. The fragments list is shared by the adapter and
 * the event handler: instantiateItem keeps it pointing at the attached fragments, and a tagged
 * event makes every page reload through upData.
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
import com.pelmevia.seller.fragment.manager.InformationNotAuditFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class BusinessesInformationActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;

    private ImageView title_back_img;
    private ViewPager activity_businesses_information_viewpager;
    private FrameLayout activity_businesses_information_no_fl;
    private FrameLayout activity_businesses_information_is_fl;
    /**
     * mTabs[i] is the tab for page i; initFrafment selects tabs by this index.
     */
    private FrameLayout[] mTabs;
    /**
     * Read once from the Intent and handed unchanged to both pages; null when the extra is absent.
     */
    private String identity;

    /**
     * Pages in position order; getCount and getItem read it, so its size is the page count.
     */
    private List<InformationNotAuditFragment> fragments = new ArrayList<>();

    /**
     * Runs when an event with this tag is delivered; the String payload is not read, and both
     * pages reload through upData whether or not they are visible.
     */
    @Subscriber(tag = "MerchantInformationActivity")
    public void MerchantInformationActivity(String type) {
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
                // A swipe lands here, so the tab highlight follows the page.
                initFrafment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        identity = getIntent().getStringExtra("identity");
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("商家资料变更审核");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        mTabs = new FrameLayout[2];
        activity_businesses_information_viewpager = (ViewPager) findViewById(R.id.activity_businesses_information_viewpager);
        mTabs[0] = activity_businesses_information_no_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_no_fl);
        mTabs[1] = activity_businesses_information_is_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_is_fl);
        // Page i gets type i + 1, so page 0 is built with type 1 and page 1 with type 2, and both
        // get the same identity.
        for (int i = 0; i < 2; i++) {
            fragments.add(new InformationNotAuditFragment());
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            bundle.putString("identity",identity);
            // fragments.size() - 1 is the fragment just added; its arguments are set before the
            // adapter can attach it.
            fragments.get(fragments.size() - 1).setArguments(bundle);

        }
        // Marks tab 0 selected before the adapter is set; the pager opens on page 0, so the
        // highlight and the page agree.
        initFrafment(0);
        activity_businesses_information_viewpager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));

    }

    /**
     * 初始化选择
     */
    private void initFrafment(int type) {
        // Only positions 0 and 1 are handled. Setting the page already shown does not fire
        // onPageSelected again, so the call from the page listener does not loop.
        switch (type) {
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img: // 返回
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
            // super returns a fragment the FragmentManager already holds for this position, for
            // example one restored after recreation, instead of calling getItem. Storing it back
            // keeps the event handler's upData calls aimed at the attached page.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (InformationNotAuditFragment) item);
            return item;
        }
    }
}
