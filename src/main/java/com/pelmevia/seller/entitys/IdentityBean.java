/*
 * Holds one switchable identity built through the constructor; with no setters it stays fixed
 * after construction.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 可切换的身份
 */
public class IdentityBean {
    private String type;//身份标识, 如 shop
    private String name;//显示名称

    /**
     * Stores both values as given, with no checks for null or duplicates.
     */
    public IdentityBean(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
