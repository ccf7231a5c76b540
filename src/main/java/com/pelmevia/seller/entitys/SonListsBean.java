/*
 * Sub-account row holding a user id and phone, plus a selection flag that exists only on the
 * device.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 子账号列表
 */
public class SonListsBean {
    private String user_id;
    private String phone;
    /**
     * Defaults to false; toggle it through setIs_check.
     */
    private boolean is_check;//本地:是否选中

    public String getUser_id() {
        return user_id;
    }

    public String getPhone() {
        return phone;
    }

    public boolean is_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }
}
