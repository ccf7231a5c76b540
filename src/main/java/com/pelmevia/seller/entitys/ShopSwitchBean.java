/*
 * Entry in the shop search or switch list. The constructor sets only the id and name, so entries
 * built locally leave banner, phone, address, address_info and is_partner null.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 店铺搜索/切换
 */
public class ShopSwitchBean {
    /**
     * Test with isEmpty() before treating the entry as a real shop; a null id would throw there.
     */
    private String shop_id;//空串表示占位项
    private String name;
    private String banner;
    private String phone;
    private String address;
    private String address_info;
    private String is_partner;//1合伙人

    /**
     * Used to build entries locally, for example a placeholder made with an empty shop_id.
     */
    public ShopSwitchBean(String shop_id, String name) {
        this.shop_id = shop_id;
        this.name = name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public String getIs_partner() {
        return is_partner;
    }
}
