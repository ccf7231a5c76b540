/*
 * Read-only row in a circle's shop list. Unlike ShopBean, it carries an address instead of manager
 * data, and its turnover is still a numeric string.
 */
package com.pelmevia.common.entity.v3.business;

/**
 * 商圈店铺列表的一行：店铺编号、店名、营业额和地址。
 */
public class ShopListBean {

    private String shop_id;
    private String name;
    private String turnover;
    private String address;

    public String getShop_id() {
        return shop_id;
    }

    public String getName() {
        return name;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getAddress() {
        return address;
    }
}
