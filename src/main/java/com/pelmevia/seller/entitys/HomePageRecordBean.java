/*
 * Holds one home page advertisement record as read-only strings; the class never assigns its
 * fields, so each getter returns null until filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 首页广告记录
 */
public class HomePageRecordBean {
    /**
     * Separate from banner_id; keep both when a record must be matched to its banner.
     */
    private String id;
    private String banner_id;
    private String title;
    private String picture;//广告图片
    private String start_time;//开始时间(秒)
    private String end_time;//结束时间(秒)
    /**
     * Ready-made text for display, kept beside the raw start_time and end_time seconds.
     */
    private String time_string;//广告时间
    /**
     * Parse it to a long before counting down; a null value cannot be parsed.
     */
    private String surplus_time;//剩余时间(秒)
    private String city_id;//0全国
    private String money;
    private String status;//3驳回

    public String getId() {
        return id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTime_string() {
        return time_string;
    }

    public String getSurplus_time() {
        return surplus_time;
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
