/*
 * Pairs an int id with an Android RectF. The getter returns the same RectF object, so edits made
 * by callers change the stored rectangle.
 */
package com.pelmevia.seller.entitys;

import android.graphics.RectF;

public class ShippingBean {

    private int id;
    private RectF rf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RectF getRf() {
        return rf;
    }

    public void setRf(RectF rf) {
        this.rf = rf;
    }
}
