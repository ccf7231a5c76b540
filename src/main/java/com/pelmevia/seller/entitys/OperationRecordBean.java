/*
 * Holds one entry of a product's operation history as read-only strings plus an image list, null
 * until filled reflectively.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 商品操作记录
 */
public class OperationRecordBean {
    private String name;
    private String price;
    /**
     * A code string, not display text.
     */
    private String unit;//单位编号
    private String phone;
    private String username;
    /**
     * Parse it to a long before formatting it as a date.
     */
    private String add_time;//操作时间(秒)
    /**
     * Image addresses; the list may be null or empty.
     */
    private List<String> img;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getAdd_time() {
        return add_time;
    }

    public List<String> getImg() {
        return img;
    }
}
