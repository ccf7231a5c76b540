/*
 * Shows two pages of headline-audit fragments in a ViewPager, with two tab frames above them whose
 * selected state follows the current page. A tab tap and a swipe both go through initFrafment,
 * which marks the matching tab and moves the pager. The activity, the adapter and the event
 * handler share the fragments list, indexed by page position. The adapter overwrites its entries
 * with the instances the FragmentManager really attaches, so a refresh event reaches the fragments
 * on screen.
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
import com.pelmevia.seller.fragment.manager.AuditHeadlineFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Needs a layout with both tab frames and the pager, since initView dereferences each lookup.
 */
public class AuditHeadlineActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private FrameLayout activity_businesses_information_no_fl, activity_businesses_information_is_fl;
    private FrameLayout[] mTabs;
    private ViewPager activity_businesses_information_viewpager;
    /**
     * Index equals page position; entries are built in initView and may be replaced by
     * ContentViewPagerAdapter.instantiateItem.
     */
    private List<AuditHeadlineFragment> fragments = new ArrayList<>();
    /**
     * Any post with this tag makes every fragment reload through upData; the string payload is not
     * read.
     */
    @Subscriber(tag = "AuditXiuPinHeadlineActivity")
    public void AuditXiuPinHeadlineActivity(String str){
        for (int i=0;i<fragments.size();i++){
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
        // Keeps the tab highlight in step when the user swipes rather than taps a tab.
        activity_businesses_information_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                              }
            @Override
            public void onPageSelected(int position) {
                // The setCurrentItem inside this call targets the page already shown, so only the
                // tab states change.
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
        title_center_text.setText("审核OK卖头条");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        // mTabs[i] is the tab for page i, which is what initFrafment relies on.
        mTabs = new FrameLayout[2];
        activity_businesses_information_viewpager = (ViewPager) findViewById(R.id.activity_businesses_information_viewpager);
        mTabs[0] = activity_businesses_information_no_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_no_fl);
        mTabs[1] = activity_businesses_information_is_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_is_fl);
        // Two fragments are built, with "type" 1 for page 0 and 2 for page 1, so each page can
        // load its own list.
        for (int i = 0; i < 2; i++) {
            fragments.add(new AuditHeadlineFragment());
            Bundle bundle = new Bundle(); //传值
            bundle.putInt("type", (i + 1));
            bundle.putString("name", "OK卖头条");
            fragments.get(fragments.size() - 1).setArguments(bundle);
        }
        // Runs before the adapter exists, so it mainly sets the first tab as selected; the pager
        // itself starts on page 0 once the adapter is attached.
        initFrafment(0);
        activity_businesses_information_viewpager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * 选中项
     */
    private void initFrafment(int position) {
        // Positions other than 0 and 1 leave tabs and pager unchanged.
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
            default:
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

    /**
     * getItem hands out the pre-built fragments, so the page count is the size of the fragments
     * list.
     */
    class ContentViewPagerAdapter extends FragmentPagerAdapter {
        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a restore, super can return a fragment the FragmentManager already holds
            // instead of calling getItem; storing it keeps fragments pointing at the live
            // instance. The cast requires every page to be an AuditHeadlineFragment.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (AuditHeadlineFragment) item);
            return item;
        }

    }
}
