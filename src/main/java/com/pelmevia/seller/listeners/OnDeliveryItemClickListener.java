/*
 * Callback reporting a tapped delivery item's view and its list position.
 */
package com.pelmevia.seller.listeners;

import android.view.View;

public interface OnDeliveryItemClickListener {
    public void onItemClick(View view, int position);
}
