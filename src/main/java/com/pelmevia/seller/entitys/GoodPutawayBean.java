/*
 * Holds one product on the listing review list, with the shop it belongs to and who reviewed it.
 * The class never assigns its fields, so every getter returns null until filled reflectively.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 商品上架审核
 */
public class GoodPutawayBean {
    private String goods_id;
    private String name;
    /**
     * A list of image addresses that may be null or empty, so check before taking the first one as
     * a thumbnail.
     */
    private List<String> img;
    private String shop_name;
    private String address;
    private String address_info;
    /**
     * Together with admin_phone and admin_time, identifies the reviewer; these may be empty for
     * items not yet reviewed.
     */
    private String admin_name;//审核人
    private String admin_phone;
    private String admin_time;//审核时间(秒)

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public List<String> getImg() {
        return img;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_info() {
        return address_info;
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
