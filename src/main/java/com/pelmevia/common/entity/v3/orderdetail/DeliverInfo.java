/*
 * Read-only rider state for one shop in an order detail. The status is text, so parse it before
 * comparing with 4. The longitude is only usable when the latitude is non-empty.
 */
package com.pelmevia.common.entity.v3.orderdetail;

/**
 * 配送员：位置（文本的经纬度，纬度为空表示没有位置）、状态（文本的整数，4 已送达）、姓名、头像、电话和时间。
 */
public class DeliverInfo {

    private String latitude;
    private String longitude;
    private String status;
    private String name;
    private String avatar;
    private String tel;
    private String time;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTel() {
        return tel;
    }

    public String getTime() {
        return time;
    }
}
