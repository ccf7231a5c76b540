/*
 * Four read-only text fields, all null until filled; sales volume is not parsed, so any sorting or
 * summing must convert it first.
 */
package com.pelmevia.seller.entitys2;

/**
 * One merchant row: name, sales volume and address in two parts, all shown as text.
 */
public class ShopBean {

    private String name;
    private String sales_volume;
    private String address;
    private String address_info;

    public String getName() {
        return name;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_info() {
        return address_info;
    }
}
