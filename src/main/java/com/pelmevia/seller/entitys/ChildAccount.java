/*
 * Describes one sub-account of a shop; the server-side fields are read-only, and only the
 * selection flag can be changed locally.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 子账号
 */
public class ChildAccount {
    private String sub_id;
    private String shop_id;
    private String user_id;
    private String username;
    private String phone;
    /**
     * Splitting an empty string on commas with String.split yields one empty element, not zero, so
     * check for empty before splitting.
     */
    private String act_list;//权限,逗号分隔
    /**
     * The only mutable field, with a setter; it starts false and is not one of the read-only
     * fields.
     */
    private boolean seletct;

    public String getSub_id() {
        return sub_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getAct_list() {
        return act_list;
    }

    public boolean isSeletct() {
        return seletct;
    }

    public void setSeletct(boolean seletct) {
        this.seletct = seletct;
    }
}
