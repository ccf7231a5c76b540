/*
 * Holds one row of the shop application and profile review list, with the applicant and the
 * reviewer. The class never assigns its fields, so each getter returns null until filled
 * reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 商家入驻/资料审核列表
 */
public class InformationBean {
    /**
     * Separate from info_id; keep both, since the row carries two identifiers.
     */
    private String shop_id;
    private String info_id;
    private String name;
    private String logo;
    /**
     * A string count of seconds; parse it to a long before formatting it as a date.
     */
    private String add_time;//申请时间(秒)
    private String address;
    private String address_info;
    private String real_name;
    private String phone;
    /**
     * With admin_phone and admin_time, these may be empty for rows not yet reviewed.
     */
    private String admin_name;//审核人
    private String admin_phone;
    private String admin_time;//审核时间(秒)

    public String getShop_id() {
        return shop_id;
    }

    public String getInfo_id() {
        return info_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_info() {
        return address_info;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public String getAdmin_phone() {
        return admin_phone;
    }

    public String getAdmin_time() {
        return admin_time;
    }
}
