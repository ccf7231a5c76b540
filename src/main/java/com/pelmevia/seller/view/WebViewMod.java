/*
 * Overrides only measuring: the width spec passes through untouched, and the height limit is
 * swapped for a very large AT_MOST one.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView for use inside a ScrollView: it takes the full height of its page, so the outer view
 * scrolls the text.
 */
public class WebViewMod extends WebView {

    public WebViewMod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures at the full height of the page, so the outer scroll view does the
     * scrolling. Integer.MAX_VALUE >> 2 is the largest size an AT_MOST spec can carry.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The parent's height limit is discarded, so the view becomes as tall as its content
        // measures.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
