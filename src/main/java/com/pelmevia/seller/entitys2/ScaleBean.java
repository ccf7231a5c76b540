/*
 * Adds one field to the inherited rates, set through setXp_scale; this class declares no getter
 * for it.
 */
package com.pelmevia.seller.entitys2;

import com.pelmevia.seller.entitys.CommissionRateBean;

/**
 * The rates of one goods category as text: the category rates of CommissionRateBean plus
 * xp_scale. edit and update (changed since loading) are set by the screen.
 */
public class ScaleBean extends CommissionRateBean {

    private String xp_scale;

    public void setXp_scale(String xp_scale) {
        this.xp_scale = xp_scale;
    }
}
