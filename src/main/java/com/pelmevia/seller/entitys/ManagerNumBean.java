/*
 * Holds five per-module item counts as strings, which callers read to show pending totals. The
 * getters appear in a different order from the fields, but each pairs only with its own field.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * 我的经理人 模块数量
 */

public class ManagerNumBean implements Serializable {
    /**
     * The counts are strings, so parse them before comparing: in string order "10" comes before
     * "9", and a null or empty value needs its own check.
     */
    private String active_advertising;//活动广告的数量
    private String commodity_shelves;//商品上架的数量
    private String data_review;//资料审核的数量
    private String merchant_entry;//商家入驻的数量

    /**
     * This count is grouped apart from the other four but is handled the same way, as a plain
     * string.
     */
    private String user_deliver;//用户配送资格的数量


    public String getUser_deliver() {
        return user_deliver;
    }

    public void setUser_deliver(String user_deliver) {
        this.user_deliver = user_deliver;
    }

    public String getMerchant_entry() {
        return merchant_entry;
    }

    public void setMerchant_entry(String merchant_entry) {
        this.merchant_entry = merchant_entry;
    }

    public String getData_review() {
        return data_review;
    }

    public void setData_review(String data_review) {
        this.data_review = data_review;
    }

    public String getCommodity_shelves() {
        return commodity_shelves;
    }

    public void setCommodity_shelves(String commodity_shelves) {
        this.commodity_shelves = commodity_shelves;
    }

    public String getActive_advertising() {
        return active_advertising;
    }

    public void setActive_advertising(String active_advertising) {
        this.active_advertising = active_advertising;
    }
}
