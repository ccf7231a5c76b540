/*
 * Wraps a single delivery-mode code held as a string. Nothing here checks that the value is one of
 * the codes listed beside the field.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 获取添加商品 配送方式
 */

public class AddCartDeliverBean implements Serializable {
    private String deliver;//1：快递，3：自提

    public String getDeliver() {
        return deliver;
    }

    public void setDeliver(String deliver) {
        this.deliver = deliver;
    }
}
