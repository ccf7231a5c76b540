/*
 * Draws a fixed dot and two expanding, fading rings at a point the caller sets. The animation
 * comes from the system uptime clock, not from stored state: each onDraw works out every ring's
 * phase from the current time and, while the view is visible, schedules the next frame.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/**
 * 水波纹. Marks a point with a dot and rings that grow out of it and fade, like a wave on water.
 * The point is given in this view's own pixels; the rings move while the view is shown.
 */
public class WaveView extends View {
    private static final int WAVE_COLOR = Color.parseColor("#fd623a");
    /**
     * One ring takes this long to grow from the dot to the full radius.
     */
    private static final long PERIOD = 1500;
    /**
     * Rings are spread evenly over one PERIOD; with 2 rings they start 750 ms apart.
     */
    private static final int RING_COUNT = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Both start at 0, the view's top left corner, until they are set.
     */
    private float mCenterX;
    private float mCenterY;

    public WaveView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(WAVE_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setCenterX(float centerX) {
        this.mCenterX = centerX;
        invalidate();
    }

    /**
     * A point above the view (the caller uses -10) keeps the dot out of sight.
     */
    public void setCenterY(float centerY) {
        this.mCenterY = centerY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dot = 3 * mDensity;
        float maxRadius = 15 * mDensity;
        long now = SystemClock.uptimeMillis();
        // Rings start PERIOD / RING_COUNT apart. Each grows from the dot to maxRadius while its
        // alpha falls from 160 to 0.
        for (int i = 0; i < RING_COUNT; i++) {
            // At now = 2000, ring 0 has phase 500 / 1500 = 0.33 and alpha 106, and ring 1 has
            // (2750 % 1500) / 1500 = 0.83 and alpha 26.
            float phase = ((now + i * PERIOD / RING_COUNT) % PERIOD) / (float) PERIOD;
            mPaint.setAlpha((int) (160 * (1 - phase)));
            canvas.drawCircle(mCenterX, mCenterY, dot + (maxRadius - dot) * phase, mPaint);
        }
        // The paint is shared, so full alpha is restored for the solid dot after the rings.
        mPaint.setAlpha(255);
        canvas.drawCircle(mCenterX, mCenterY, dot, mPaint);
        if (getVisibility() == VISIBLE) {
            // About 60 frames a second while shown.
            postInvalidateDelayed(16);
        }
    }
}
