/*
 * Clips an ImageView's drawing to a centred circle. onSizeChanged rebuilds the circle path for
 * each new size, and onDraw clips to it around the normal ImageView drawing. Padding is ignored,
 * since the circle uses the full view size.
 */
package com.pelmevia.seller.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像. An ImageView whose picture is cut to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {
    private final Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius follows the shorter side. For example, a 100 x 80 view gets a circle of
        // radius 40 around (50, 40).
        mClipPath.reset();
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the saved count removes the clip for whatever the canvas draws next.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
