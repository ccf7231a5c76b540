/*
 * Clips an ImageView's picture to a speech-bubble outline. onLayout works out from the view's
 * position in its parent which side the arrow goes on, then rebuilds the path for the new size.
 * onDraw clips every draw to that path. Because the path is rebuilt on each layout pass, it
 * follows both size changes and moves from one side to the other.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 聊天气泡图片. An ImageView cut to a chat bubble: a rounded rectangle with a small arrow near the
 * top. The arrow points to the nearer side of the parent, so a picture on the left (the other
 * person's) points left and one on the right (one's own) points right.
 */
public class BubbleImageView extends ImageView {
    private final Path mClipPath = new Path();
    private final float mDensity;

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean arrowLeft = true;
        if (getParent() instanceof View) {
            int parentWidth = ((View) getParent()).getWidth();
            // Compares the gap on each side. In a 1080 px wide parent, a view from 40 to 440 has
            // 40 on the left and 640 on the right, so the arrow points left. Equal gaps also
            // choose left.
            arrowLeft = left <= parentWidth - right;
        }
        buildPath(right - left, bottom - top, arrowLeft);
    }

    /**
     * The arrow is 6 dp wide and 12 dp tall, its tip 16 dp below the top; the corners are 6 dp.
     */
    private void buildPath(int w, int h, boolean arrowLeft) {
        float arrowWidth = 6 * mDensity;
        float arrowHeight = 12 * mDensity;
        float arrowTop = 10 * mDensity;
        float radius = 6 * mDensity;
        mClipPath.reset();
        if (arrowLeft) {
            // The rectangle leaves free a strip as wide as the arrow on that side, and the
            // triangle fills only that strip, so the two shapes never overlap. At density 2 and
            // width 200, the rectangle runs from x 12 to 200 and the tip sits at (0, 32).
            mClipPath.addRoundRect(new RectF(arrowWidth, 0, w, h), radius, radius, Path.Direction.CW);
            mClipPath.moveTo(arrowWidth, arrowTop);
            mClipPath.lineTo(0, arrowTop + arrowHeight / 2);
            mClipPath.lineTo(arrowWidth, arrowTop + arrowHeight);
        } else {
            mClipPath.addRoundRect(new RectF(0, 0, w - arrowWidth, h), radius, radius, Path.Direction.CW);
            mClipPath.moveTo(w - arrowWidth, arrowTop);
            mClipPath.lineTo(w, arrowTop + arrowHeight / 2);
            mClipPath.lineTo(w - arrowWidth, arrowTop + arrowHeight);
        }
        mClipPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip from affecting anything drawn after this view on the
        // same canvas.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
