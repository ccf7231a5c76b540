/*
 * Shows a résumé screen for one position level. It reads the "name" extra and maps that level name
 * to a code for a single DirectPlatformFragment, hosted as the only page of a ViewPager. The title
 * reads "简历-" followed by the name. The screen closes on the back icon or on an event-bus post
 * tagged "DirectPlatformFinish".
 */
package com.pelmevia.seller.acyivity2.identity_registration;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.fragment2.DirectPlatformFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.simple.eventbus.Subscriber;

public class DirectPlatformActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_center_text;
    private ImageView title_back_img;
    private MagicIndicator direct_platform_mi;
    private ViewPager direct_platform_vp;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private List<String> orderTitles = new ArrayList<>();
    private int current_position = 0;
    private String title="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_platform);
        // The launching intent must carry a "name" extra, because setFragment calls title.equals
        // on it.
        title=getIntent().getStringExtra("name");
        initView();
        setFragment();
        initListener();
    }

    private void initView() {
        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);
        direct_platform_mi = (MagicIndicator) findViewById(R.id.direct_platform_mi);
        direct_platform_vp = (ViewPager) findViewById(R.id.direct_platform_vp);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
        direct_platform_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                title_center_text.setText("简历-" + orderTitles.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setFragment() {
        commonNavigator = new CommonNavigator(this);
        // Maps the four level names to codes "4" down to "1". A name outside these four adds no
        // fragment, while the adapter still reports one page.
        if(title.equals("执行副总裁")){
            mFragments.add(DirectPlatformFragment.newInstance("4"));
        }else if(title.equals("市场总监")){
            mFragments.add(DirectPlatformFragment.newInstance("3"));
        }else if(title.equals("区域经理")){
            mFragments.add(DirectPlatformFragment.newInstance("2"));
        }else if(title.equals("业务经理")){
            mFragments.add(DirectPlatformFragment.newInstance("1"));
        }
        // orderTitles is never filled in this class, so the limit passed here is 0.
        direct_platform_vp.setOffscreenPageLimit(orderTitles.size());
        direct_platform_vp.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
        direct_platform_vp.setCurrentItem(current_position);
        direct_platform_mi.setBackgroundColor(Color.parseColor("#FFFFFF"));
        commonNavigator.setSkimOver(true);
        title_center_text.setText("简历-"+title);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_img:
                finish();
                break;
        }
    }

    /**
     * Always one page: getItem returns the single fragment that setFragment added, whatever the
     * position.
     */
    class ContentViewPagerAdapter extends FragmentPagerAdapter {

        public ContentViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(0);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * When this activity is registered with the event bus, any post with this tag finishes it; the
     * message text is ignored.
     */
    @Subscriber(tag = "DirectPlatformFinish")
    public void directFinish(String msg) {
        finish();
    }
}
