/*
 * Hosts the open-shop form as two OpenShopFragment pages in a ViewPager, one per radio button,
 * built with type arguments "1" and "2". The shopType extra preselects a button and page: "1"
 * gives the first, any other non-null value the second. Radio taps and page swipes both go through
 * initFrafment, which keeps the checked button and the current page in step. A static instance
 * field is set in onCreate and cleared in onDestroy, and an EventBus event tagged "wx" closes the
 * screen.
 */
package com.pelmevia.seller.activity.homepage.openshop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.fragment.openshop.OpenShopFragment;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

/**
 * Describe:开店界面
 */
public class OpenShopActivity extends BaseActivity implements View.OnClickListener{
	private RadioButton activity_open_shop_person_rb,activity_open_shop_business_rb;
	private ViewPager view_pager;
	private ImageView title_back_img;
	private TextView title_center_text;
	private ArrayList<OpenShopFragment> mFragments = new ArrayList<>();

	/**
	 * onDestroy clears this only while it still refers to the activity being destroyed, so a newer
	 * activity's reference survives an older one going away.
	 */
	private static volatile OpenShopActivity instance;

	public static OpenShopActivity getInstance() {
		if (instance == null) {
			synchronized (OpenShopActivity.class) {
				if (instance == null) {
					instance = new OpenShopActivity();
				}
			}
		}
		return instance;
	}

	/*
		收到 wx 事件后关闭当前页面
	 */
	@Subscriber(tag = "wx")
	public void wx(String event) {
		finish();
	}

	protected void onCreate(Bundle saveInstanceState){
		super.onCreate(saveInstanceState);
		instance = this;
		setContentView(R.layout.activity_open_shop);
		//设置标题
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	private void initData() {
		// A null shopType leaves both buttons as the layout set them and the pager on its default
		// first page.
		String shopType = getIntent().getStringExtra("shopType");
		if(shopType != null){
			if("1".equals(shopType)){
				activity_open_shop_person_rb.setChecked(true);
				activity_open_shop_business_rb.setChecked(false);
			}else{
				activity_open_shop_business_rb.setChecked(true);
				activity_open_shop_person_rb.setChecked(false);
			}
		}
		// Page i gets type "i+1", so page 0 carries "1", matching the person button, and page 1
		// carries "2".
		for (int i = 0; i < 2; i++) {
			mFragments.add(new OpenShopFragment());
            Bundle b = new Bundle();
            b.putString("type", "" + (i + 1));
            // Arguments are attached right after creation, before the pager adds the fragment.
            mFragments.get(mFragments.size() - 1).setArguments(b);
		}
		// The adapter serves fragments straight from mFragments, so the list must be filled before
		// it is set.
		view_pager.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
		if(shopType != null){
			if("1".equals(shopType)){
				view_pager.setCurrentItem(0);
			}else{
				view_pager.setCurrentItem(1);
			}
		}
	}

	private void initView() {
		title_center_text = (TextView) findViewById(R.id.title_center_text);
		title_back_img = (ImageView) findViewById(R.id.title_back_img);
		title_center_text.setText("我要开店");
		title_back_img.setVisibility(View.VISIBLE);
		title_center_text.setVisibility(View.VISIBLE);
		view_pager = (ViewPager) findViewById(R.id.activity_open_shop_viewpager);
		activity_open_shop_person_rb = (RadioButton) findViewById(R.id.activity_open_shop_person_rb);
		activity_open_shop_business_rb = (RadioButton) findViewById(R.id.activity_open_shop_business_rb);
	}
	
	private void initListener() {
		activity_open_shop_person_rb.setOnClickListener(this);
		activity_open_shop_business_rb.setOnClickListener(this);
		title_back_img.setOnClickListener(this);
		view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
				// A swipe only needs the buttons synced; the page is already the selected one when
				// initFrafment sets it again.
				initFrafment(position);
			}
		});
	}
	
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
	}
	
	/**
	 * Positions other than 0 and 1 change nothing.
	 */
	private void initFrafment(int position) {
		switch (position) {
		case 0:
	        activity_open_shop_person_rb.setChecked(true);
	        activity_open_shop_business_rb.setChecked(false);
			view_pager.setCurrentItem(0);
			break;
		case 1:
			activity_open_shop_business_rb.setChecked(true);
	        activity_open_shop_person_rb.setChecked(false);
	        view_pager.setCurrentItem(1);
			break;
		}
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_open_shop_person_rb:
			initFrafment(0);
			break;
		case R.id.activity_open_shop_business_rb:
			initFrafment(1);
			break;
			
		// The back arrow closes the screen without setting a result.
		case R.id.title_back_img:
			finish();
			break;
		}
	}
}
