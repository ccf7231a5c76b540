/*
 * Holds a product's entry form data for showing again when editing or importing: its category,
 * names, codes, spec names, sub-products and two image lists. The class never assigns its fields,
 * so each getter returns null until filled reflectively, and callers must check the lists before
 * iterating.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 商品信息(录入/导入商品回显)
 */
public class GoodsInformation {
    private String goods_id;
    /**
     * Links this product to a parent product; may be null or empty for products without one.
     */
    private String parent_goods_id;//父商品id
    private String cate_id;//分类id
    private String cate_name;//分类名称
    private String name;
    private String brand;
    private String bar_code;
    private String keywords;
    private String return_period;//退货期
    /**
     * A string code; compare it as text.
     */
    private String is_check;//3驳回
    /**
     * Spec attribute names in order.
     */
    private List<String> option;//规格属性名称
    /**
     * Sub-product entries; may be null or empty.
     */
    private List<SubGoodsBean> subgoods;//子商品
    /**
     * Kept apart from details; the two lists can differ in length.
     */
    private List<String> img;//商品图片
    private List<String> details;//详情图片

    public String getGoods_id() {
        return goods_id;
    }

    public String getParent_goods_id() {
        return parent_goods_id;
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

    public String getReturn_period() {
        return return_period;
    }

    public String getIs_check() {
        return is_check;
    }

    public List<String> getOption() {
        return option;
    }

    public List<SubGoodsBean> getSubgoods() {
        return subgoods;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getDetails() {
        return details;
    }
}
