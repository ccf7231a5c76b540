/*
 * Pairs an int position, which defaults to 0, with a ScaleBean reference that stays null until
 * setScaleBean is called. Both are stored and returned without checks.
 */
package com.pelmevia.seller.entitys2;

import java.io.Serializable;

public class SingleScaleBean implements Serializable {

    private int position;
    private ScaleBean scaleBean;

    public ScaleBean getScaleBean() {
        return scaleBean;
    }

    public void setScaleBean(ScaleBean scaleBean) {
        this.scaleBean = scaleBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
