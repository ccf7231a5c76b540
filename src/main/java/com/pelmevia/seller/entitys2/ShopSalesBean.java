/*
 * Six read-only text fields. Turnover stays text, so totals across rows must parse each value, and
 * a missing value is null rather than zero.
 */
package com.pelmevia.seller.entitys2;

/**
 * Sales of one merchant: name, owner name and phone, turnover as text and address in two parts.
 */
public class ShopSalesBean {

    private String name;
    private String username;
    private String phone;
    private String turnover;
    private String address;
    private String address_info;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_info() {
        return address_info;
    }
}
