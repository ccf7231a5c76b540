// Stand-in for com.google.android.flexbox: a RecyclerView layout manager that lays items in wrapping rows, growing items by flexGrow.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexDirection = FlexDirection.ROW;
    private int alignItems = AlignItems.STRETCH;
    private int justifyContent = JustifyContent.FLEX_START;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * The layout never reads this value, so items always flow in left-to-right rows, unlike the
     * library, which also handles columns and reversed directions.
     */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    /**
     * Only STRETCH has any effect here; any other value keeps the measured height at the row's
     * top, where the library aligns to the start, the end, the centre or the baseline.
     */
    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    /**
     * Never read, so each row starts at the left padding, unlike the library, which places items
     * along the row by this value.
     */
    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /** 所有子项一次排好：逐个测量，放不下就换行；行内剩余宽度按 flexGrow 分配 */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item gets a view attached on each layout, and none are recycled while scrolling,
        // unlike the library, which lays out only the rows in view.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int available = right - left;
        boolean unbounded = getWidthMode() == View.MeasureSpec.UNSPECIFIED;
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        int top = getPaddingTop();
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = outerWidth(child);
            if (!row.isEmpty() && !unbounded && rowWidth + w > available) {
                top += layoutRow(row, left, top, available - rowWidth, unbounded);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += w;
        }
        if (!row.isEmpty()) {
            top += layoutRow(row, left, top, available - rowWidth, unbounded);
        }
        contentHeight = top + getPaddingBottom() - getPaddingTop();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    private int layoutRow(List<View> row, int left, int top, int free, boolean unbounded) {
        float totalGrow = 0;
        int rowHeight = 0;
        for (View v : row) {
            totalGrow += ((LayoutParams) v.getLayoutParams()).flexGrow;
            rowHeight = Math.max(rowHeight, outerHeight(v));
        }
        int x = left;
        for (View v : row) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int width = v.getMeasuredWidth();
            if (!unbounded && free > 0 && totalGrow > 0 && lp.flexGrow > 0) {
                width += Math.round(free * lp.flexGrow / totalGrow);
            }
            int height = v.getMeasuredHeight();
            if (alignItems == AlignItems.STRETCH) {
                height = rowHeight - lp.topMargin - lp.bottomMargin;
            }
            if (width != v.getMeasuredWidth() || height != v.getMeasuredHeight()) {
                v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            }
            int l = x + lp.leftMargin;
            int t = top + lp.topMargin;
            layoutDecoratedWithMargins(v, x, top, l + width + lp.rightMargin, t + height + lp.bottomMargin);
            x = l + width + lp.rightMargin;
        }
        return rowHeight;
    }

    private int outerWidth(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
    }

    private int outerHeight(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        return getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int moved = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {

        /**
         * Grow is the only flex setting here, unlike the library, which also has shrink, order,
         * basis and align-self.
         */
        private float flexGrow;

        public LayoutParams(Context c, android.util.AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }
    }
}
