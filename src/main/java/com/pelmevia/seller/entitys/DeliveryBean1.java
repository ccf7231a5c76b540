/*
 * Holds only a delivery method's name, read-only and null unless filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 商品详情中的配送方式
 */
public class DeliveryBean1 {
    private String name;

    public String getName() {
        return name;
    }
}
