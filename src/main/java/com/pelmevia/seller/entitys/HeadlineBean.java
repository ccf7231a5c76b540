/*
 * Holds one row of the headline review list as read-only strings, null until filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 头条审核列表
 */
public class HeadlineBean {
    private String id;
    private String headline_id;
    private String title;
    private String add_time;//添加时间(秒)
    /**
     * These codes differ from BannerBean's, so don't share status handling between the two.
     */
    private String status;//1通过 2驳回

    public String getId() {
        return id;
    }

    public String getHeadline_id() {
        return headline_id;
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
