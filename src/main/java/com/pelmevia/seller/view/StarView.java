/*
 * Draws five stars as filled paths in equal cells across the padded width, and turns a finger lift
 * into a rating. The touch handler sets the count of lit stars and invalidates. onDraw colours
 * each star from that count, and the listener gets the zero-based position of the tapped star.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评分星星. Five stars in a row; tapping one lights it and the stars before it and reports its
 * zero-based position. No star is lit at first.
 */
public class StarView extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final float mDensity;
    /**
     * Number of lit stars, 0 to 5.
     */
    private int mStarNum = 0;
    private OnStarItemClickListener mStarItemClickListener;

    public interface OnStarItemClickListener {
        void onItemClick(View v, int pos);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setmStarItemClickListener(OnStarItemClickListener listener) {
        this.mStarItemClickListener = listener;
    }

    /**
     * Without a fixed size each star takes a 30 dp square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At a density of 2 a star is 60 px, so the view asks for 300 px plus padding in width and
        // 60 px plus padding in height; resolveSize keeps a parent's exact or smaller limit.
        int star = (int) (30 * mDensity);
        int width = resolveSize(star * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float cellWidth() {
        // Float division, so the cells fill the width without rounding gaps; a width of 300 with
        // no padding gives 60 per cell.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellWidth();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each star fills 80 % of the smaller side of its cell.
        float radius = Math.min(cell, contentHeight) * 0.4f;
        float cy = getPaddingTop() + contentHeight / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            // Stars with an index below mStarNum are lit; with mStarNum 3, stars 0 to 2 are lit.
            mPaint.setColor(i < mStarNum ? COLOR_ON : COLOR_OFF);
            buildStar(cx, cy, radius);
            canvas.drawPath(mStarPath, mPaint);
        }
    }

    /**
     * A five-pointed star, point up: ten corners alternating between the outer radius and 0.4 of
     * it, 36 degrees apart.
     */
    private void buildStar(float cx, float cy, float radius) {
        // One path is reused for every star and cleared before each one is built.
        mStarPath.reset();
        float inner = radius * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Screen y grows downward, so -90 degrees puts the first, outer corner straight above
            // the centre.
            double angle = Math.toRadians(-90 + 36 * k);
            float r = (k % 2 == 0) ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    /**
     * A tap is taken when the finger lifts. Its x picks the star, so a tap anywhere in the third
     * cell lights three stars and reports position 2.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Accepting the down event is what makes the view receive the later ACTION_UP.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = cellWidth();
            // Before the view has a width there is no cell to hit, so the tap is consumed and
            // ignored.
            if (cell <= 0) {
                return true;
            }
            int pos = (int) ((event.getX() - getPaddingLeft()) / cell);
            // Taps in the padding or past the last cell are clamped: with 60 px cells, x = 310
            // gives 5, which becomes 4, the fifth star.
            pos = Math.max(0, Math.min(STAR_COUNT - 1, pos));
            mStarNum = pos + 1;
            invalidate();
            if (mStarItemClickListener != null) {
                mStarItemClickListener.onItemClick(this, pos);
            }
            return true;
        }
        // Moves and all other actions go to the default View handling.
        return super.onTouchEvent(event);
    }
}
