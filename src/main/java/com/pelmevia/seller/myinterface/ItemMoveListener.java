/*
 * Callbacks for an item moving from a source position to a target position.
 */
package com.pelmevia.seller.myinterface;

public interface ItemMoveListener {
    boolean onItemMove(int src, int target);

    void onItemMoveResult(int src, int target);
}
