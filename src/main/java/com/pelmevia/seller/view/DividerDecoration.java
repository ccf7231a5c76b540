/*
 * Draws solid colour dividers below the rows of a vertical RecyclerView. getItemOffsets reserves
 * mHeight pixels under each row, and onDraw fills that space with mPaint, inset by the parent's
 * padding plus the given left and right padding. When mDrawLastItem is false both methods consult
 * isLast, so the final row gets neither space nor line. A change through setDrawLastItem after
 * layout shows only after the next layout pass.
 */
package com.pelmevia.seller.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fills the space below each row of a vertical list with one colour, inset on the left and right
 * by the given padding. The last row gets a divider too unless setDrawLastItem(false).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private boolean mDrawLastItem = true;

    /**
     * @param color        分割线颜色 (a colour value, not a resource id)
     * @param height       分割线高度, in pixels
     * @param paddingLeft  左边距, in pixels
     * @param paddingRight 右边距, in pixels
     */
    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        this.mHeight = height;
        this.mPaddingLeft = paddingLeft;
        this.mPaddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        this.mDrawLastItem = drawLastItem;
    }

    private boolean isLast(View view, RecyclerView parent) {
        // This is the adapter position, not the child index, so it marks the last item of the data
        // and not just the last row on screen.
        int position = parent.getChildAdapterPosition(view);
        return parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!mDrawLastItem && isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + mPaddingLeft;
        // For example, a 1080 px list without padding, with insets 30 and 0, gets lines from x 30
        // to 1080.
        int right = parent.getWidth() - parent.getPaddingRight() - mPaddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!mDrawLastItem && isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts past the bottom margin, at the top of the gap reserved by
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            canvas.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
