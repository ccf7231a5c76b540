/*
 * Read-only pair of a shop type id and its display name.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 店铺类型
 */
public class ShopTypeBean {
    private String shop_type_id;
    private String name;

    public String getShop_type_id() {
        return shop_type_id;
    }

    public String getName() {
        return name;
    }
}
