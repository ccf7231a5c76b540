/*
 * Serializable record of one shop that a promotion can include or has already selected. It holds a
 * record id and a separate shop_id, plus the shop's name and address.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 促销可选/已选商家
 */
public class PromotionShopBean implements Serializable {
    private String id;
    private String shop_id;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
