/*
 * Turns touches on a RecyclerView into item click and long-press callbacks. Every intercepted
 * event goes to a gesture detector, which finds the child view under the touch point and passes
 * it, with its adapter position, to the OnItemClickListener.
 */
package com.pelmevia.seller.myinterface;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class ItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    private OnItemClickListener clickListener;
    private GestureDetectorCompat gestureDetector;

    public ItemClickListener(final RecyclerView recyclerView, OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Touches over empty space find no child and produce no callback. The position
                // passed on may be RecyclerView.NO_POSITION for a child whose adapter position is
                // not known.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && ItemClickListener.this.clickListener != null) {
                    ItemClickListener.this.clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && ItemClickListener.this.clickListener != null) {
                    ItemClickListener.this.clickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false only observes the event, so RecyclerView scrolling and the child views
        // still receive it.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
