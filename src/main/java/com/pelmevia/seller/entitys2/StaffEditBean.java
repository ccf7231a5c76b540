/*
 * A mutable carrier whose four fields are filled through setters before it is posted. The two ints
 * default to 0, which is also a valid first row, so an unset position cannot be told apart from
 * row 0.
 */
package com.pelmevia.seller.entitys2;

/**
 * An edited staff share posted on the event bus: the shop's row, the staff row, the sub account
 * id and the new percentage as text.
 */
public class StaffEditBean {

    private int parentPosition;
    private int position;
    private String sub_id;
    private String percentage;

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
