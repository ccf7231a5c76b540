/*
 * Holds one delivery option built locally through the constructor; with no setters it cannot
 * change after construction.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 配送方式(选择后以JSON数组返回给上一页)
 */
public class DeliveryBean {
    private String id;//方式编号 0-10
    private String name;//显示名称
    private String value;//参数, 多个参数用逗号分隔

    /**
     * Takes the three values as given with no checks, so null or out-of-range ids pass through.
     */
    public DeliveryBean(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
