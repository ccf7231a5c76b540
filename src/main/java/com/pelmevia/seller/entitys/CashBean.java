/*
 * Holds a cash-out flag and two double amounts. Primitives default to false and 0.0, so an unset
 * bean reads as not allowed, with zero fee and zero limit.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 套现手续费/套现功能
 */

public class CashBean implements Serializable {
    private boolean is_cash;//是否可以套现  true 是
    /**
     * A double can hold money inexactly, for example 0.1, so compare amounts with a tolerance
     * rather than ==.
     */
    private double service;//套现手续费
    private double surplus;//套现上限

    public boolean is_cash() {
        return is_cash;
    }

    public void setIs_cash(boolean is_cash) {
        this.is_cash = is_cash;
    }

    public double getService() {
        return service;
    }

    public void setService(double service) {
        this.service = service;
    }

    public double getSurplus() {
        return surplus;
    }

    public void setSurplus(double surplus) {
        this.surplus = surplus;
    }
}
