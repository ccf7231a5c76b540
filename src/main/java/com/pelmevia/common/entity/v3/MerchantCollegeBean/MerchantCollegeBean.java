/*
 * Holds one merchant college entry read from the server reply. It has no setters, so its three
 * strings are read-only to the app.
 */
package com.pelmevia.common.entity.v3.MerchantCollegeBean;

/**
 * 商家学院的一条：标题、图标和打开的网页地址。
 */
public class MerchantCollegeBean {

    private String title;
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
