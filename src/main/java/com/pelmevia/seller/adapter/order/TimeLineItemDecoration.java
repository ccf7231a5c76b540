/*
 * Item decoration that reserves a left column on every row. In onDraw it paints a vertical line
 * and a dot in that column for each visible child, beneath the rows' own content. All sizes come
 * from dp constants, converted to pixels on each call.
 */
package com.pelmevia.seller.adapter.order;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * 订单详情-物流信息的时间轴：每条记录左边留出一栏，画一条竖线和一个圆点。
 * 第一条和最后一条的圆点用深色，中间的用浅色，与 TimeLineAdapter 的文字颜色一致。
 */
public class TimeLineItemDecoration extends RecyclerView.ItemDecoration {

    /** 左边时间轴一栏的宽度（dp） */
    private static final int LEFT_DP = 30;
    /** 圆点半径（dp） */
    private static final int RADIUS_DP = 4;
    /** 圆点圆心到记录顶部的距离（dp） */
    private static final int DOT_TOP_DP = 10;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeLineItemDecoration() {
        linePaint.setColor(Color.parseColor("#B6B6B6"));
        // The stroke width is 2 raw pixels, not dp, so the line looks thinner next to the dots on
        // denser screens.
        linePaint.setStrokeWidth(2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left inset is set, so rows keep their full height and sit to the right of the
        // column.
        outRect.set(dp(parent, LEFT_DP), 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // This is the adapter's full size, not the visible count, so last-item styling applies
        // only when that item is actually on screen.
        int total = state.getItemCount();
        float radius = dp(parent, RADIUS_DP);
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Worked example at density 2: the column is 60 px wide, so the dot and line sit 30 px
            // right of the padding. The dot's centre is 20 px below the row top, and its radius is
            // 8 px.
            float centerX = parent.getPaddingLeft() + dp(parent, LEFT_DP) / 2f;
            float centerY = child.getTop() + dp(parent, DOT_TOP_DP);
            // 竖线贯穿整条记录；第一条从圆点开始，最后一条画到圆点为止。
            float lineTop = position == 0 ? centerY : child.getTop();
            float lineBottom = position == total - 1 ? centerY : child.getBottom();
            c.drawLine(centerX, lineTop, centerX, lineBottom, linePaint);
            // With a single item, position 0 is also the last, so the line has zero length and
            // only a dark dot shows.
            if (position == 0 || position == total - 1) {
                dotPaint.setColor(Color.parseColor("#777777"));
            } else {
                dotPaint.setColor(Color.parseColor("#B6B6B6"));
            }
            c.drawCircle(centerX, centerY, radius, dotPaint);
        }
    }

    private static int dp(View view, int dp) {
        // The float result is truncated. For example, 30 dp at density 1.75 is 52.5, which becomes
        // 52 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources().getDisplayMetrics());
    }
}
