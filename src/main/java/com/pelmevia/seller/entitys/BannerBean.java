/*
 * Holds one row of the banner review list; the class never assigns its fields, so every getter
 * returns null until the object is filled reflectively, and all values, status included, stay
 * text.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: banner审核列表
 */
public class BannerBean {
    private String id;
    private String banner_id;
    private String title;
    private String add_time;//添加时间(秒)
    /**
     * Status is kept as text, so compare it with string literals; these codes differ from the ones
     * HeadlineBean uses.
     */
    private String status;//2通过 3驳回

    public String getId() {
        return id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }
}
