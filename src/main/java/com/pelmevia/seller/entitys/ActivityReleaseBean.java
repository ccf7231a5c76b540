/*
 * Read-only holder for one activity's details from the gateway reply: there are no setters, so the
 * private fields can be filled only by reflection-based deserialization, and every value, even
 * times and coordinates, stays a String.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 活动详情 网关返回值
 */
public class ActivityReleaseBean {
    private String name;//活动名称
    private String address;//活动地址
    private String address_info;//详细地址
    private String longitude;
    private String latitude;
    /**
     * Seconds held as a String; parse it and multiply by 1000 before passing it to
     * millisecond-based date APIs.
     */
    private String start;//开始时间(秒)
    private String end;//结束时间(秒)
    private String intro;//活动介绍
    private List<String> img;//活动图片
    private String admin_status;//审核状态 2驳回

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getIntro() {
        return intro;
    }

    public List<String> getImg() {
        return img;
    }

    public String getAdmin_status() {
        return admin_status;
    }
}
