/*
 * Callback for starting a drag on the given RecyclerView item holder.
 */
package com.pelmevia.seller.myinterface;

import android.support.v7.widget.RecyclerView;

public interface ItemDragListener {

    void onStartDrags( RecyclerView.ViewHolder viewHolder);
}
