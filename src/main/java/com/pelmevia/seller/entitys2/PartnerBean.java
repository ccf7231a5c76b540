/*
 * Three read-only text fields plus one mutable flag; select starts false, so no row is ticked
 * until setSelect(true) is called.
 */
package com.pelmevia.seller.entitys2;

/**
 * One partner: sub account id, phone and name. select is the tick the edit screen sets.
 */
public class PartnerBean {

    private String sub_id;
    private String phone;
    private String username;
    private boolean select;

    public String getSub_id() {
        return sub_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
