/*
 * Holds product data found by a barcode scan for quick entry: a smaller set of the fields
 * GoodsInformation carries, with no spec names, sub-products or review status. It implements
 * Serializable so it can be serialized whole, and it never assigns its fields, so getters return
 * null until filled reflectively.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 扫码查询到的商品信息(快速录入)
 */
public class ImportBean implements Serializable {
    private String goods_id;
    private String cate_id;//分类id
    private String cate_name;//分类名称
    private String name;
    private String brand;
    private String bar_code;
    private String keywords;
    /**
     * Kept apart from details; either list may be null or empty.
     */
    private List<String> img;//商品图片
    private List<String> details;//详情图片

    public String getGoods_id() {
        return goods_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getBar_code() {
        return bar_code;
    }

    public String getKeywords() {
        return keywords;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getDetails() {
        return details;
    }
}
