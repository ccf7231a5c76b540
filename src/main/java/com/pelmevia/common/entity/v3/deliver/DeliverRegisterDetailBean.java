/*
 * Read-only full registration of one rider, used by the detail view. It covers identity data, an
 * emergency contact, the service area with its centre point and radius, and the uploaded document
 * images. Nothing is validated here, and every value, numeric or not, reaches the caller exactly
 * as received.
 */
package com.pelmevia.common.entity.v3.deliver;

/**
 * 配送员注册详情：full_rider "0" 兼职，其他专职；经纬度和半径是文本的数字；图片都是地址。
 */
public class DeliverRegisterDetailBean {

    private String full_rider;
    private String name;
    private String sex;
    private String head;
    private String age;
    private String id_card;
    private String emergency_contact;
    private String emergency_contact_phone;
    private String area_name;
    /**
     * Parse both latitude and longitude before use. Either may be missing, which leaves it null.
     */
    private String latitude;
    private String longitude;
    private String radius;
    /**
     * The four image fields below are separate addresses, and each one is loaded on its own.
     */
    private String hand_card_front;
    private String card;
    private String card_back;
    private String health_certificate;

    public String getFull_rider() {
        return full_rider;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getHead() {
        return head;
    }

    public String getAge() {
        return age;
    }

    public String getId_card() {
        return id_card;
    }

    public String getEmergency_contact() {
        return emergency_contact;
    }

    public String getEmergency_contact_phone() {
        return emergency_contact_phone;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRadius() {
        return radius;
    }

    public String getHand_card_front() {
        return hand_card_front;
    }

    public String getCard() {
        return card;
    }

    public String getCard_back() {
        return card_back;
    }

    public String getHealth_certificate() {
        return health_certificate;
    }
}
