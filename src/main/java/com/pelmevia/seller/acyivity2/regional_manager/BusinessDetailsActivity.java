/*
 * Shows business details as swipeable pages under a tab strip, with the set of pages chosen from
 * the "identity" intent extra. onCreate reads the extras and views, wires the back button, then
 * setFragment builds parallel lists of tab titles and fragments. It hands the fragments to the
 * pager through ContentViewPagerAdapter and the titles to a CommonNavigator adapter.
 * ViewPagerHelper.bind keeps the tab strip and pager in step, and a tapped title moves the pager
 * to the same index, so orderTitles and mFragments must stay in matching order.
 */
package com.pelmevia.seller.acyivity2.regional_manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;
import com.pelmevia.seller.fragment2.MerchantSalesFragment;
import com.pelmevia.seller.fragment2.TeamMemberFragment;
import com.pelmevia.seller.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BusinessDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_center_text;
    private ImageView title_back_img;
    private MagicIndicator business_details_mi;
    private ViewPager business_details_vp;
    /**
     * Filled once in setFragment; the fragment at index i must be the page for the title at index
     * i in orderTitles, because both the pager adapter and the tab clicks use these shared
     * indices.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> orderTitles = new ArrayList<>();
    /**
     * Starting page, used both to position the pager and to pre-select the matching tab; nothing
     * else in the class assigns it, so it stays 0.
     */
    private int current_position = 0;

    private String circle_id = "";
    private String identity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_details);

        initView();
        initListener();
        setFragment();
    }

    private void initView() {
        // Both extras overwrite the empty defaults and may come back null if the caller did not
        // put them.
        circle_id = getIntent().getStringExtra("circle_id");
        identity =  getIntent().getStringExtra("identity");


        title_center_text = (TextView) findViewById(R.id.title_center_text);
        title_back_img = (ImageView) findViewById(R.id.title_back_img);
        title_back_img.setVisibility(View.VISIBLE);

        business_details_mi = (MagicIndicator) findViewById(R.id.business_details_mi);
        business_details_vp = (ViewPager) findViewById(R.id.business_details_vp);
    }

    private void initListener() {
        title_back_img.setOnClickListener(this);
    }

    private CommonNavigator commonNavigator;

    private void setFragment() {
            // The literal-first equals sends a null identity to the else branch. Identities
            // is_gold or is_sole get only the merchant sales page, and the tab strip is hidden
            // since a single tab has nothing to switch; every other value gets team members
            // followed by merchant sales.
            if ("is_gold".equals(identity) || "is_sole".equals(identity)) {
                title_center_text.setText("代理商区域内商家销量");

                orderTitles.add("商家销量");
                business_details_mi.setVisibility(View.GONE);
                commonNavigator = new CommonNavigator(this);

                mFragments.add(MerchantSalesFragment.newInstance(circle_id, identity));
            } else {
                business_details_mi.setVisibility(View.VISIBLE);
                title_center_text.setText("业务明细");
                orderTitles.add("团队成员");
                orderTitles.add("商家销量");

                commonNavigator = new CommonNavigator(this);

                mFragments.add(TeamMemberFragment.newInstance(circle_id));
                mFragments.add(MerchantSalesFragment.newInstance(circle_id,identity));
            }

        // Sets the limit to the page count, so with two titles the limit is 2 and neither fragment
        // is destroyed while swiping between them.
        business_details_vp.setOffscreenPageLimit(orderTitles.size());
        // The adapter reads mFragments, which must be complete before this point; setFragment
        // fills it just above.
        business_details_vp.setAdapter(new ContentViewPagerAdapter(getSupportFragmentManager()));
        business_details_vp.setCurrentItem(current_position);

        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        business_details_mi.setBackgroundColor(Color.parseColor("#FFFFFF"));
        commonNavigator.setSkimOver(true);



        // Count and labels come from orderTitles, so the strip always shows as many tabs as the
        // pager has pages.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return orderTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(orderTitles.get(index));
                titleView.setTextSize(15);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.login_text_color));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.title_background_color));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        business_details_vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set below, 43dp converted to
                // pixels, rather than matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(context, 43));
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(context, R.color.title_background_color));
                return indicator;
            }
        });
        business_details_mi.setNavigator(commonNavigator);

        // Read only after setNavigator, because the navigator builds its title container when
        // attached to the indicator.
        final LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Highlights the starting tab directly, since the binding below only reacts to later page
        // changes.
        business_details_mi.onPageSelected(current_position);
        ViewPagerHelper.bind(business_details_mi, business_details_vp);
    }

    /**
     * Serves the prebuilt fragments from mFragments by position instead of creating new ones, so
     * the count and order are whatever setFragment produced.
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
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back_img) {
            finish();
        }
    }
}
