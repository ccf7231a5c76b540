/*
 * Holds one spec attribute name, the only field, which a setter can overwrite in place.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 商品规格属性
 */
public class GoodsAttributeBean {
    private String name;//属性名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
