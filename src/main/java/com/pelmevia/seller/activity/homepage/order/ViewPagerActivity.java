/*
 * Full-screen image viewer: splits the "imgs" extra into a list of non-blank addresses and feeds
 * it to a ViewPager whose pages are ImageViews loaded with Glide. A "current/total" label is kept
 * in step through the page listener, and tapping any image finishes the activity.
 */
package com.pelmevia.seller.activity.homepage.order;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelmevia.seller.R;
import com.pelmevia.seller.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右滑动浏览多张图片。
 * "imgs" 为逗号分隔的图片地址（调用方常在末尾多带一个逗号，如 "a.jpg,b.jpg,"），
 * "position" 为先显示的那一张（从 0 开始）。点图片关闭本页。
 */
public class ViewPagerActivity extends BaseActivity {

    private ViewPager activity_view_pager_vp;
    private TextView activity_view_pager_index_tv;
    private List<String> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        initView();
    }

    private void initView() {
        String imgs = getIntent().getStringExtra("imgs");
        int position = getIntent().getIntExtra("position", 0);
        // 空段（末尾逗号留下的）不算一张图
        if (imgs != null) {
            String[] split = imgs.split(",");
            for (int i = 0; i < split.length; i++) {
                if (!split[i].trim().equals("")) {
                    imgList.add(split[i].trim());
                }
            }
        }
        // An out-of-range start, e.g. 5 with two images, or any value with no images, falls back
        // to 0.
        if (position < 0 || position >= imgList.size()) {
            position = 0;
        }
        activity_view_pager_vp = (ViewPager) findViewById(R.id.activity_view_pager_vp);
        activity_view_pager_index_tv = (TextView) findViewById(R.id.activity_view_pager_index_tv);
        activity_view_pager_vp.setAdapter(new ImagePagerAdapter());
        activity_view_pager_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        activity_view_pager_vp.setCurrentItem(position);
        // Set directly as well, so the label is filled even when no page change is reported, as
        // when position is 0.
        setIndex(position);
    }

    /**
     * 显示 "当前/总数"，如 "2/3"；没有图片时不显示。
     */
    private void setIndex(int position) {
        if (imgList.size() == 0) {
            activity_view_pager_index_tv.setText("");
        } else {
            activity_view_pager_index_tv.setText((position + 1) + "/" + imgList.size());
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ViewPagerActivity.this);
            // FIT_CENTER scales each image to fit the screen without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide.with(this activity) ties the load to the activity's lifecycle.
            Glide.with(ViewPagerActivity.this).load(imgList.get(position)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView returned by instantiateItem.
            container.removeView((View) object);
        }
    }
}
