/*
 * Shows rider registration applications on two ViewPager pages, each a DeliverRegisterFragment
 * given a "type" argument of 0 or 1, with two tab frames above them. Tab clicks and page swipes
 * both go through initFrafment, which marks one tab selected and moves the pager, so the tabs and
 * the visible page stay in step. The activity registers with EventBus in onCreate and unregisters
 * in onDestroy. While registered, an "updateList" post makes every fragment in the list refresh;
 * DeliverRegisterDetailActivity sends that post after a review succeeds.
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
import com.pelmevia.seller.fragment.manager.DeliverRegisterFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DeliverRegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab frames indexed like the pager pages: slot 0 holds the "no" frame and slot 1 the "is"
     * frame, which is the index scheme initFrafment relies on.
     */
    private FrameLayout[] mTabs;
    private FrameLayout activity_businesses_information_no_fl;
    private FrameLayout activity_businesses_information_is_fl;
    private ViewPager activity_businesses_information_viewpager;
    private ImageView title_back_img;
    private TextView title_center_text;

    /**
     * Shared by the adapter and updateList, in page order; instantiateItem overwrites entries with
     * the fragment instances the FragmentManager actually shows.
     */
    private List<DeliverRegisterFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_register);
        // Paired with unregister in onDestroy; while registered, updateList receives the
        // "updateList" posts.
        EventBus.getDefault().register(this);
        initView();
        initListener();
    }

    /**
     * EventBus calls this for posts tagged "updateList"; the String payload is ignored and each
     * fragment in the list refreshes itself through update().
     */
    @Subscriber(tag = "updateList")
    public void updateList(String s) {
        for (DeliverRegisterFragment deliverRegisterFragment : fragments) {
            deliverRegisterFragment.update();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        //标题相关
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("骑手注册审核");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);

        mTabs = new FrameLayout[2];
        activity_businesses_information_viewpager = (ViewPager) findViewById(R.id.activity_businesses_information_viewpager);
        activity_businesses_information_no_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_no_fl);
        mTabs[0] = activity_businesses_information_no_fl;
        activity_businesses_information_is_fl = (FrameLayout) findViewById(R.id.activity_businesses_information_is_fl);
        mTabs[1] = activity_businesses_information_is_fl;

        // Creates exactly two fragments with types 0 and 1; this count has to match the two mTabs
        // slots and the two cases in initFrafment.
        for (int i = 0; i < 2; i++) {
            fragments.add(new DeliverRegisterFragment());
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            fragments.get(fragments.size() - 1).setArguments(bundle);
        }
        // Marks tab 0 as selected before the adapter is attached; the pager itself starts on page
        // 0.
        initFrafment(0);
        activity_businesses_information_viewpager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_businesses_information_no_fl.setOnClickListener(this);
        activity_businesses_information_is_fl.setOnClickListener(this);
        //添加viewpager滑动事件
        activity_businesses_information_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swipe path: the pager already shows page i, so the setCurrentItem inside
                // initFrafment targets the same page and only the tab highlight changes.
                initFrafment(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Positions other than 0 and 1 match no case and change nothing. When a tab click moves the
     * pager, onPageSelected calls this again with the same position.
     */
    private void initFrafment(int position) {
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
        // The back image closes the screen; the two tab frames select page 0 or page 1.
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
     * Supplies pages from the shared fragments list, so the page count is that list's size.
     */
    class ContentViewPagerAdapter extends FragmentPagerAdapter {

        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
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
            // super.instantiateItem can return a fragment the FragmentManager already holds, for
            // example after state restore, rather than the one from getItem. Storing it back keeps
            // updateList aimed at the fragment on screen. The cast requires every page to be a
            // DeliverRegisterFragment.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (DeliverRegisterFragment) item);
            return item;
        }
    }
}
