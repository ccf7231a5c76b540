/*
 * Single callback that reports success with an integer show value.
 */
package com.pelmevia.seller.myinterface;

public interface SubCommodityListener {
    void onSuccess(int show);
}
