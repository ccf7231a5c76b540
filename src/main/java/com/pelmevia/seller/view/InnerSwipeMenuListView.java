/*
 * Makes a SwipeMenuListView as tall as all its rows for use in a scrolling parent. Only onMeasure
 * is changed. Touch handling is inherited, so each row keeps its swipe menu while the parent does
 * the scrolling.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * A SwipeMenuListView for use inside a ScrollView: it shows all its rows at full height. Swiping a
 * row still opens its menu.
 */
public class InnerSwipeMenuListView extends SwipeMenuListView {

    public InnerSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures at full height, so every row is laid out and the outer scroll view does the
     * scrolling. Integer.MAX_VALUE >> 2 is the largest size an AT_MOST spec can carry.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
