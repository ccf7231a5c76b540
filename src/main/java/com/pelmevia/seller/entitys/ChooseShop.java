/*
 * Holds one shop offered for selection; the class never assigns its fields, so each getter returns
 * null until filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 选择店铺
 */
public class ChooseShop {
    private String shop_id;
    private String name;
    private String logo;
    private String banner;
    private String address;
    /**
     * Kept beside address as a separate field; show both when a full address is needed.
     */
    private String address_info;
    private String add_time;
    private String real_name;
    private String phone;
    /**
     * A string code; compare it with the string "1", not a number, and a null value fails that
     * comparison.
     */
    private String is_check;//1审核中

    public String getShop_id() {
        return shop_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBanner() {
        return banner;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIs_check() {
        return is_check;
    }
}
