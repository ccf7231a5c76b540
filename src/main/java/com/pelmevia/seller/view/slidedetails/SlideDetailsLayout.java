/*
 * Lays out its children as a vertical stack of pages, each exactly the layout's size, and shows
 * one page at a time through its own scroll offset: 0 for the front page, the full height for the
 * details. onInterceptTouchEvent watches drags and claims one only at the edge of the shown page.
 * onTouchEvent then moves the offset with the finger and, on release, picks the page to settle on
 * and starts a Scroller animation that computeScroll plays out frame by frame. mOpen records the
 * settled page, and mDownY and mLastY carry the drag between the two touch methods.
 */
package com.pelmevia.seller.view.slidedetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上拉查看图文详情. Holds two children, each as tall as this layout: the front page, and the
 * details page below it. Pulling up at the end of the front page slides the details in; pulling
 * down at the top of the details slides the front page back. A pull of less than a fifth of the
 * height springs back.
 */
public class SlideDetailsLayout extends ViewGroup {
    private static final float OPEN_RATIO = 0.2f;
    private static final int DURATION = 300;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean mOpen = false;
    private float mDownY;
    private float mLastY;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode is ignored, so the layout takes whatever sizes the parent's specs name.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // EXACTLY at the layout's own size makes every child exactly one page tall.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * Children are stacked one page apart; the layout's scroll position shows one or the other.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // Reapplies the offset after each layout, so after a height change the open details page
        // still fills the view.
        scrollTo(0, mOpen ? getHeight() : 0);
    }

    /**
     * True when v, or a shown view inside it, can still scroll in that direction (negative is
     * up, positive is down).
     */
    private static boolean canScroll(View v, int direction) {
        // Hidden views are skipped, along with everything inside them.
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Takes over a vertical drag only where the visible page cannot scroll any further in that
     * direction: up at the end of the front page, down at the top of the details page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages nothing can slide, so every touch is left to the children.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mDownY measures the whole drag against the touch slop; mLastY feeds the
                // step-by-step deltas.
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // For example, with a slop of 8 px, a finger 20 px above its down point gives dy =
                // -20, which claims the drag once the front page cannot show more below.
                if (!mOpen && dy < -mTouchSlop && !canScroll(getChildAt(0), 1)) {
                    // Deltas in onTouchEvent start from this point, so the slop already covered
                    // does not make the page jump.
                    mLastY = ev.getY();
                    return true;
                }
                if (mOpen && dy > mTouchSlop && !canScroll(getChildAt(1), -1)) {
                    mLastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        int height = getHeight();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when a down event reaches the layout itself, so the moves
                // that follow arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up raises the offset: at scrollY 0, a move from 500 to 440 gives
                // 60, which is then clamped to the range 0 to height.
                int y = getScrollY() - (int) (ev.getY() - mLastY);
                scrollTo(0, Math.max(0, Math.min(height, y)));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Open when the details have come up past a fifth of the height, and close when
                // the front page has come down past a fifth; otherwise spring back.
                if (!mOpen) {
                    // With a height of 1000, a closed layout released at 250 opens (past 200), and
                    // an open one released at 750 closes (below 800).
                    mOpen = getScrollY() > height * OPEN_RATIO;
                } else {
                    mOpen = getScrollY() > height * (1 - OPEN_RATIO);
                }
                int target = mOpen ? height : 0;
                // The distance may be negative; the animation runs for DURATION ms from wherever
                // the finger left the offset.
                mScroller.startScroll(0, getScrollY(), 0, target - getScrollY(), DURATION);
                // The redraw starts the frames in which computeScroll advances the animation.
                invalidate();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Each step asks for another frame until the Scroller reports that it has finished.
            postInvalidate();
        }
    }
}
