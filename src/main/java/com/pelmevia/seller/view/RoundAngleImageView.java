/*
 * Clips an ImageView's drawing to a rounded rectangle that covers the whole view and is rebuilt
 * whenever the size changes, so the corners follow the current bounds.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片. An ImageView whose picture is drawn with rounded corners of 5 dp.
 */
public class RoundAngleImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final float mRadius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5 dp in pixels; at a density of 2 the radius is 10 px.
        mRadius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // restoreToCount drops the clip after the image is drawn, which returns the canvas to its
        // earlier state.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
