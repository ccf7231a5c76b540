/*
 * Contact entry. Unlike most beans here, its id is an int rather than text. selected is a
 * primitive, so every parsed contact starts unselected.
 */
package com.pelmevia.common.entity.v3.shopset;

/**
 * 通讯录里的一个用户：编号、用户名和电话；selected 是页面自己设的勾选标记。
 */
public class CouponBookBean {

    private int id;
    private String username;
    private String phone;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
