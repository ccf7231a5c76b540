/*
 * Shows the seller's orders in five pages, one OrderManagementFragment per status title, inside a
 * ViewPager paired with five tab FrameLayouts that share the same index. The starting page comes
 * from the current_position Intent extra. Tab taps and page swipes both deselect the previous tab,
 * select the new one and ask that page's fragment to refresh through updata(). EventBus tags let
 * other code show or close the progress dialog and refresh every page at once.
 */
package com.pelmevia.seller.activity.homepage.order;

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
import com.pelmevia.seller.fragment.order.OrderManagementFragment;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

/**
 * 订单管理-合作商
 *
 */

public class CooperativeManagementActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    /**
     * Tab views in the same order as orderTitles and the pager pages, so tab i stands for page i.
     */
    private FrameLayout[] mTab;
    /**
     * Last tab index requested by a tap or swipe.
     */
    private int index;
    /** 当前Tab页面索引 */
    private  int currentTabIndex;
    private ViewPager activity_cooperative_management_view_pager;
    private ArrayList<OrderManagementFragment> mFragments = new ArrayList<>();
    /**
     * Page to open first, read from the Intent; defaults to 0.
     */
    private int current_position;
    private String[] orderTitles = {"待送货","待自提","待收货","待评价","已完成"};

    /**
     * These two tags show and hide the progress dialog; the posted string is not used.
     */
    @Subscriber(tag = "delOrderLoading")
    private void  delOrderLoading(String loading){
        showProgressDialog("加载中...");
    }
    @Subscriber(tag = "delOrderCloase")
    private void  delOrderCloase(String loading){
        dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperative_management);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView)findViewById(R.id.title_center_text);
        title_back_img = (ImageView)findViewById(R.id.title_back_img);
        title_center_text.setText("订单管理");
        title_center_text.setVisibility(View.VISIBLE);
        title_back_img.setVisibility(View.VISIBLE);
        activity_cooperative_management_view_pager = (ViewPager)findViewById(R.id.activity_cooperative_management_view_pager);
        mTab = new FrameLayout[orderTitles.length];
        mTab[0] = (FrameLayout) findViewById(R.id.activity_cooperative_management_send_fl);
        mTab[1] = (FrameLayout) findViewById(R.id.activity_cooperative_management_ziti_fl);
        mTab[2] = (FrameLayout) findViewById(R.id.activity_cooperative_management_shouhuo_fl);
        mTab[3] = (FrameLayout) findViewById(R.id.activity_cooperative_management_pingjia_fl);
        mTab[4] = (FrameLayout) findViewById(R.id.activity_cooperative_management_finish_fl);
    }

    private void initData() {
        //计算当前界面处在第几个界面
        Intent intent = getIntent();
        current_position = intent.getIntExtra("current_position",0);
        // Values outside 0 to 4 select no tab and leave currentTabIndex at 0. The tab is selected
        // by hand here because the page-change listener is only added in initListener, after
        // setCurrentItem below has already run.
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
        }else if (current_position == 4) {
            mTab[4].setSelected(true);
            currentTabIndex = 4;
            registerForContextMenu(mTab[4]);
        }
        // Each fragment gets type i + 2, so the first page gets 2 and the fifth gets 6.
        for (int i = 0; i < orderTitles.length; i++) {
            mFragments.add(new OrderManagementFragment());
            Bundle bundle = new Bundle();
            bundle.putInt("type", i+2);//需要不同值请写这里-------->
            mFragments.get(mFragments.size() - 1).setArguments(bundle);
        }
        // A limit equal to the page count keeps every page's fragment in place while swiping,
        // instead of dropping pages far from the current one.
        activity_cooperative_management_view_pager.setOffscreenPageLimit(orderTitles.length);
        activity_cooperative_management_view_pager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
        activity_cooperative_management_view_pager.setCurrentItem(current_position);
    }

    /**
     * 订单类型切换
     * @param v
     */
    public void onTabClicked(View v) {
        switch (v.getId()) {
            case R.id.activity_cooperative_management_send_fl:
                index = 0;
                break;
            case R.id.activity_cooperative_management_ziti_fl:
                index = 1;
                break;
            case R.id.activity_cooperative_management_shouhuo_fl:
                index = 2;
                break;
            case R.id.activity_cooperative_management_pingjia_fl:
                index = 3;
                break;
            case R.id.activity_cooperative_management_finish_fl:
                index = 4;
                break;
        }
        // An unknown view id leaves index unchanged, so the previously chosen page is switched to
        // again.
        switchFragment(index);
    }


    /**
     * viewPage适配器
     */
    class ContentViewPagerAdapter extends FragmentPagerAdapter {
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

        /**
         * When the FragmentManager already holds a fragment for this position, for example after
         * recreation, it returns that instance instead of the getItem result. Storing it back
         * keeps mFragments pointing at the attached instances that updata() is called on.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OrderManagementFragment fragment = (OrderManagementFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
    }

    /**
     * 切换界面
     * @param index
     */
    private void switchFragment(int index) {
        this.index = index;
        // When the page actually changes, setCurrentItem calls onPageSelected, which already
        // updates the tabs and refreshes. The lines below still matter when the tapped tab is
        // already the current page, since no selection event fires then.
        activity_cooperative_management_view_pager.setCurrentItem(index, true);
        mTab[currentTabIndex].setSelected(false);
        //设置当前Tab选中
        mTab[index].setSelected(true);
        currentTabIndex = index;
        mFragments.get(index).updata();
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Also reached from switchFragment through setCurrentItem; on entry currentTabIndex still
        // names the tab highlighted before this page.
        index=i;
        mTab[currentTabIndex].setSelected(false);
        mTab[index].setSelected(true);
        currentTabIndex = index;
        mFragments.get(index).updata();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    private void initListener() {
        title_back_img.setOnClickListener(this);
        activity_cooperative_management_view_pager.addOnPageChangeListener(this);
    }

    /**
     * 更新界面
     * @param position
     */
    @Subscriber(tag = "OrderManagementFragmentUpdata")
    public void OrderManagementFragmentUpdata(int position) {
        // The position argument is ignored; all five pages are refreshed.
        for(int i=0;i<mFragments.size();i++) {
            mFragments.get(i).updata();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled here; it closes the screen.
        switch (v.getId()) {
            case R.id.title_back_img://左上角返回键
                finish();
                break;
        }
    }
}
