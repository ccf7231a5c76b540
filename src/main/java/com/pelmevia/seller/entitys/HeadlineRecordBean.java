/*
 * Holds one headline's details as read-only strings; the class never assigns its fields, so each
 * getter returns null until filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 头条详情
 */
public class HeadlineRecordBean {
    private String id;
    private String title;
    private String content;
    /**
     * Like end_time, a string count of seconds; parse it to a long before any date formatting.
     */
    private String start_time;//开始时间(秒)
    private String end_time;//结束时间(秒)
    /**
     * A string; compare it with "0" as text, not as a number.
     */
    private String city_id;//0全国
    private String money;
    private String status;//2驳回

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }
}
