/*
 * Read-only sales row for one shop inside a circle.
 */
package com.pelmevia.common.entity.v3.business;

/**
 * 商圈里一家店铺的销售：店名、营业额、负责人（编号 "0" 或空表示没有）和店铺编号。
 */
public class ShopBean {

    private String shop_id;
    private String name;
    private String turnover;
    /**
     * Check for both "0" and an empty or missing value before treating the shop as having a
     * manager.
     */
    private String manager_id;
    private String username;

    public String getShop_id() {
        return shop_id;
    }

    public String getName() {
        return name;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getManager_id() {
        return manager_id;
    }

    public String getUsername() {
        return username;
    }
}
