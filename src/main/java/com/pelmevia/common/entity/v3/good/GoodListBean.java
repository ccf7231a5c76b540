/*
 * One product in the merchant product list. Most fields are read-only text. is_status and stock
 * have setters so the page can show a shelf toggle or a stock edit locally without reloading.
 * selete is a client-only selection flag.
 */
package com.pelmevia.common.entity.v3.good;

import java.util.List;

/**
 * 商品管理列表的一件商品。is_status "1" 已上架；stock "-1" 表示不限库存；img 是图片地址。
 * selete 是页面自己设的勾选标记。
 */
public class GoodListBean {

    private String id;
    private String goods_id;
    private String parent_goods_id;
    private String cate_id;
    private String is_group;
    private String is_grab;
    private String is_check;
    private String is_status;
    private String brand;
    private String name;
    private String model;
    private String price;
    private String unit;
    private String clicks;
    /**
     * Check for "-1" before parsing, because that value means no limit, not a negative count.
     */
    private String stock;
    private String sales_volume;
    private String reorder_id;
    /**
     * A list of image addresses with no initializer, so it may be null or empty. Check it before
     * taking the first image.
     */
    private List<String> img;
    /**
     * This flag does not come from the server. Being a primitive, it is false after parsing until
     * the page sets it.
     */
    private boolean selete;

    public String getId() {
        return id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getParent_goods_id() {
        return parent_goods_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getIs_group() {
        return is_group;
    }

    public String getIs_grab() {
        return is_grab;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getIs_status() {
        return is_status;
    }

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    public String getBrand() {
        return brand;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getClicks() {
        return clicks;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public String getReorder_id() {
        return reorder_id;
    }

    public List<String> getImg() {
        return img;
    }

    public boolean isSelete() {
        return selete;
    }

    public void setSelete(boolean selete) {
        this.selete = selete;
    }
}
