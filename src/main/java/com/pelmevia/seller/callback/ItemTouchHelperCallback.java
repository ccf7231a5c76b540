/*
 * Gives RecyclerView's ItemTouchHelper vertical drag-to-reorder behaviour for a list. onMove
 * forwards each step of a drag to the ItemMoveListener and records the latest pair of adapter
 * positions. When the item is released, clearView restores its look, posts the "openRefresh" and
 * "refreshGoodList" bus events, and then reports the recorded positions through onItemMoveResult.
 * While an item is selected its background is gray, and clearView sets it back to white.
 */
package com.pelmevia.seller.callback;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.pelmevia.seller.myinterface.ItemMoveListener;

import org.simple.eventbus.EventBus;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    ItemMoveListener mItemMoveListener;
    /**
     * Overwritten on every onMove call, so clearView reports only the last step of a drag; both
     * stay 0 until the first move.
     */
    private int formPosition, toPosition;

    public ItemTouchHelperCallback(ItemMoveListener mItemMoveListener) {
        this.mItemMoveListener = mItemMoveListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, ItemTouchHelper starts a drag only when startDrag is
        // called on it.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is limited to up and down.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        toPosition = viewHolder.getAdapterPosition();
        formPosition = target.getAdapterPosition();

        // The listener's return value tells ItemTouchHelper whether the move happened; false keeps
        // the item where it was.
        return mItemMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Any non-idle state, drag or swipe, highlights the held row.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(android.R.color.darker_gray));
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(android.R.color.white));

        //初始化item
        viewHolder.itemView.setAlpha(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        // Both events carry an empty string as payload and are sent before the listener hears the
        // move result.
        EventBus.getDefault().post("", "openRefresh");
        EventBus.getDefault().post("", "refreshGoodList");
        mItemMoveListener.onItemMoveResult(formPosition, toPosition);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
