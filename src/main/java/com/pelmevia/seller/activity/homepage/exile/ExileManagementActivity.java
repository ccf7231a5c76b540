/*
 * Shows the seller's return orders on five swipeable pages, each a ReturnsManagementFragment, with
 * one FrameLayout tab per page. The tab and page to open first come from the "current_position"
 * intent extra. A tab tap goes through onTabClicked and switchFragment, and a swipe goes through
 * onPageSelected. Both paths move the tab highlight using currentTabIndex and then ask the page's
 * fragment to reload through updata(). Event-bus handlers show or hide the loading dialog and can
 * refresh every page at once.
 */
package com.pelmevia.seller.activity.homepage.exile;

import android.content.Intent;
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
import com.pelmevia.seller.fragment.order.ReturnsManagementFragment;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

/**
 * 退货
 */
public class ExileManagementActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{

    /**
     * Tab frames in page order: index 0 to 4 matches the ViewPager page and the position in
     * mFragments.
     */
    private FrameLayout[] mTab;
    private TextView title_center_text;
    /**
     * currentTabIndex is the tab currently marked selected and is used to clear that mark before
     * the next tab is marked. index is the page most recently asked for.
     */
    private int currentTabIndex,index;
    private ImageView title_back_img;
    private ViewPager activity_exile_management_view_pager;
    private int current_position;
    /**
     * Only the length of this array is used here. It fixes the number of fragments at five and
     * sets the offscreen page limit.
     */
    private String[] orderTitles = new String[]{"待处理", "待退货", "待退款", "仲裁", "已处理"};
    private ArrayList<ReturnsManagementFragment> mFragments = new ArrayList<>();

    /**
     * The "show" and "dismiss" tags each have a String handler and an int handler, so a post with
     * either payload type opens or closes the loading dialog.
     */
    @Subscriber(tag = "show")
    public void show(String a){
        showProgressDialog("加载中...");
    }

    @Subscriber(tag = "dismiss")
    public void dismiss(String a){
        dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exile_management);
        initView();
        initData();
        initListener();
    }
    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_center_text.setText("退货管理");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_exile_management_view_pager = (ViewPager) findViewById(R.id.activity_exile_management_view_pager);


        mTab = new FrameLayout[5];
        mTab[0] = (FrameLayout) findViewById(R.id.activity_exile_management_handle_fl);
        mTab[1] = (FrameLayout) findViewById(R.id.activity_exile_management_receipt_fl);
        mTab[2] = (FrameLayout) findViewById(R.id.activity_exile_management_pick_fl);
        mTab[3] = (FrameLayout) findViewById(R.id.activity_exile_management_arbitration_fl);
        mTab[4] = (FrameLayout) findViewById(R.id.activity_exile_management_finish_fl);
    }

    private void initData() {
        Intent intent = getIntent();
        current_position = intent.getIntExtra("current_position", 0);
        // Only values 0 to 4 mark a tab. Any other value leaves every tab unmarked while
        // currentTabIndex keeps its default of 0.
        if (current_position == 0) {
            mTab[0].setSelected(true);
            currentTabIndex = 0;
            registerForContextMenu(mTab[0]);
        } else if (current_position == 1) {
            mTab[1].setSelected(true);
            currentTabIndex = 1;
            registerForContextMenu(mTab[1]);
        } else if (current_position == 2) {
            mTab[2].setSelected(true);
            currentTabIndex = 2;
            registerForContextMenu(mTab[2]);
        } else if (current_position == 3) {
            mTab[3].setSelected(true);
            currentTabIndex = 3;
            registerForContextMenu(mTab[3]);
        } else if (current_position == 4) {
            mTab[4].setSelected(true);
            currentTabIndex = 4;
            registerForContextMenu(mTab[4]);
        }
        // Fragment i gets "type" i + 1, so the first page asks for type 1 and the fifth page for
        // type 5.
        for (int i = 0; i < orderTitles.length; i++) {
            mFragments.add(new ReturnsManagementFragment());
            Bundle bundle = new Bundle();
            bundle.putInt("type", i + 1);
            mFragments.get(mFragments.size() - 1).setArguments(bundle);
        }
        // A limit of five covers the four pages beside the current one, so every fragment stays
        // created and can be refreshed through updata().
        activity_exile_management_view_pager.setOffscreenPageLimit(orderTitles.length);
        activity_exile_management_view_pager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
        // The adapter has to be set before this call so the requested page exists to select.
        activity_exile_management_view_pager.setCurrentItem(current_position);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_exile_management_view_pager.addOnPageChangeListener(this);
    }
    public void onTabClicked(View view) {
        // An id outside the five tabs leaves index unchanged, so the previous page is selected
        // again.
        switch (view.getId()) {
            case R.id.activity_exile_management_handle_fl:
                index = 0;
                break;
            case R.id.activity_exile_management_receipt_fl:
                index = 1;
                break;
            case R.id.activity_exile_management_pick_fl:
                index = 2;
                break;
            case R.id.activity_exile_management_arbitration_fl:
                index = 3;
                break;
            case R.id.activity_exile_management_finish_fl:
                index = 4;
                break;
        }
        switchFragment(index);
    }
    /**
     * The old tab is unmarked before currentTabIndex is overwritten. Reversing these steps would
     * leave two tabs marked.
     */
    private void switchFragment(int index) {
        this.index = index;
        activity_exile_management_view_pager.setCurrentItem(index, true);
        mTab[currentTabIndex].setSelected(false);
        mTab[index].setSelected(true);
        currentTabIndex = index;
        mFragments.get(index).updata();
    }class ContentViewPagerAdapter extends FragmentPagerAdapter {
        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, (ReturnsManagementFragment) fragment);
            return fragment;
        }

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        mTab[currentTabIndex].setSelected(false);
        mTab[index].setSelected(true);
        currentTabIndex = index;
        mFragments.get(index).updata();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
        * 更新页面
        */
    @Subscriber(tag = "ReturnsManagementFragmentUpdata")
    public void ReturnsManagementFragmentUpdata(int a) {
        // Reloads all five pages, not only the visible one.
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).updata();
        }
    }

    @Subscriber(tag = "show")
    public void show(int a) {
        showProgressDialog("加载中...");
    }

    @Subscriber(tag = "dismiss")
    public void dismiss(int a) {
        dismissProgressDialog();
    }


    @Override
    public void onClick(View view) {
        // Only the title back image is handled, and it closes the screen.
        switch (view.getId()){
            case R.id.title_back_img:
                finish();
                break;
        }

    }
}
