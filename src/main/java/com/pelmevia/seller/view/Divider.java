/*
 * Draws a drawable as a horizontal line under RecyclerView items. getItemOffsets reserves the
 * drawable's intrinsic height below every item except the last, and onDrawOver paints into that
 * gap after the items have been drawn, so the lines sit on top of them.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class Divider extends RecyclerView.ItemDecoration {
    private Drawable mDividerDrawable;

    public Divider(Context context, int dividerDrawableId) {
        mDividerDrawable = context.getResources().getDrawable(dividerDrawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the view's adapter position with the adapter's item count, so an adapter must
        // be set; with 4 items, position 3 gets no gap.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            // 最后一个item不加底部分隔线
            outRect.set(0, 0, 0, 0);
        } else {
            // 添加底部分隔线
            outRect.set(0, 0, 0, mDividerDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // 绘制分隔线
        drawVertical(canvas, parent);
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int top, bottom;
        // 只画除了最后一个item的其他item
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            top = child.getBottom() + params.bottomMargin;
            bottom = top + mDividerDrawable.getIntrinsicHeight();

            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(canvas);
        }
    }
}
