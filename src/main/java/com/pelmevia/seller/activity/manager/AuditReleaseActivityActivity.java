/*
 * Hosts a two-tab pager for reviewing activities that merchants publish, with pending items on the
 * first tab and reviewed items on the second. initView creates two AuditReleaseActivityFragment
 * instances, each given a "type" argument, and a FragmentPagerAdapter serves them from the shared
 * fragments list. Header taps and swipes both go through initFrafment, which keeps the tab
 * highlight and the current page matched. An event-bus message tagged
 * "AuditActivityReleaseActivity" makes each fragment reload through upData.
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
import com.pelmevia.seller.fragment.manager.AuditReleaseActivityFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class AuditReleaseActivityActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back_img;
    private TextView title_center_text;
    private FrameLayout activity_businesses_information_no_fl;
    private FrameLayout activity_businesses_information_is_fl;
    private ViewPager activity_businesses_information_viewpager;
    /**
     * Holds the two headers, indexed like the pages: 0 is pending and 1 is reviewed.
     */
    private FrameLayout[] mTabs;
    /**
     * Holds the fragments the pager actually displays. instantiateItem replaces entries so that
     * refreshes reach the live instances.
     */
    private List<AuditReleaseActivityFragment> fragments = new ArrayList<>();

    /**
     * The event bus calls this for events posted under this tag. The payload string is unused, and
     * every listed fragment reloads.
     */
    @Subscriber(tag = "AuditActivityReleaseActivity")
    public void AuditActivityReleaseActivity(String str){
        for(int i=0;i<fragments.size();i++){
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
                // The pager reports the page the user swiped to, and this call moves the tab
                // highlight to match.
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
        title_center_text.setText("审核发布活动");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        mTabs = new FrameLayout[2];
        activity_businesses_information_viewpager = (ViewPager) findViewById(R.id.activity_businesses_information_viewpager);
        activity_businesses_information_no_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_no_fl);
        mTabs[0] = activity_businesses_information_no_fl;
        activity_businesses_information_is_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_is_fl);
        mTabs[1] = activity_businesses_information_is_fl;
        // Fragment i receives type i + 1: 1 for the pending tab and 2 for the reviewed tab. Both
        // also get the same fixed name.
        for (int i = 0; i < 2; i++) {
            fragments.add(new AuditReleaseActivityFragment());
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            bundle.putString("name","发布活动");
            fragments.get(fragments.size() - 1).setArguments(bundle);
        }
        // Called before the adapter is set, so in practice it only selects tab 0. The pager
        // already begins on page 0.
        initFrafment(0);
        activity_businesses_information_viewpager.setAdapter(new AuditReleaseActivityActivity.ContentViewPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Only indexes 0 and 1 are handled, and any other value leaves the tabs and the page as they
     * are.
     */
    private void initFrafment(int index) {
        switch (index) {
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
            case R.id.activity_businesses_information_no_fl: //待审核
                initFrafment(0);
                break;
            case R.id.activity_businesses_information_is_fl: //已审核
                initFrafment(1);
                break;

        }
    }

    class ContentViewPagerAdapter extends FragmentPagerAdapter {
        public ContentViewPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (AuditReleaseActivityFragment) item);
            return item;
        }
    }
}
