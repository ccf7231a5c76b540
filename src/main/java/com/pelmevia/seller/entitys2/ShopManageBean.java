/*
 * Read-only holder of nine text fields for one merchant row. Nothing is parsed, so the logo is
 * whatever text arrives.
 */
package com.pelmevia.seller.entitys2;

/**
 * One managed merchant: logo, name, address in two parts, join time (seconds as text), the owner's
 * name and phone and the reviewing manager's name and phone.
 */
public class ShopManageBean {

    private String logo;
    private String name;
    private String address;
    private String address_info;
    /**
     * Seconds as text, so display code must parse it and multiply by 1000 for millisecond-based
     * date APIs; for example, "60" becomes 60000.
     */
    private String add_time;
    private String real_name;
    private String phone;
    private String m_name;
    private String m_phone;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getM_name() {
        return m_name;
    }

    public String getM_phone() {
        return m_phone;
    }
}
