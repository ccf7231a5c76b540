/*
 * Describes one variant of a goods item: codes, sale and cost prices, stock settings, weight,
 * images, surcharges and option pairs. Most fields have both getter and setter so an edit screen
 * can fill them. goods_id, sellingprice, oos and image_count can only be set. fileList holds local
 * image entries and subimg holds image address strings; nothing here links the two, so callers
 * keep them consistent. The nested OptionBean is one attribute name and value pair with its own
 * id.
 */
package com.pelmevia.seller.entitys;

import com.pelmevia.common.entity.v3.cart.Surcharge;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 子商品(规格商品), 以JSON提交给服务器
 */
public class SubGoodsBean implements Serializable {
    private String goods_id;
    private String bar_code;//条码
    private String price;//售价
    private String cost;//进价
    private String sellingprice;
    private String unit;//单位
    /**
     * Check for "-1" as text before parsing, so unlimited stock is not mistaken for a negative
     * count.
     */
    private String stock;//库存, -1为无限
    private String stock_alert;//库存预警
    private String stock_update;//每日库存
    private String oos;
    /**
     * Grams as text; "500", for example, is half a kilogram.
     */
    private String weight;//重量(克)
    /**
     * Set separately, not derived from subimg's size here, so update it whenever the images
     * change.
     */
    private String image_count;//图片数量
    private List<String> subimg;//子商品图片地址
    private List<Surcharge> surcharges;//附加费
    private List<OptionBean> option;//规格属性
    private List<ImageBean> fileList;//本地:子商品图片

    /**
     * There is no getter, so goods_id, sellingprice, oos and image_count are write-only from Java
     * code.
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setSellingprice(String sellingprice) {
        this.sellingprice = sellingprice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStock_alert() {
        return stock_alert;
    }

    public void setStock_alert(String stock_alert) {
        this.stock_alert = stock_alert;
    }

    public String getStock_update() {
        return stock_update;
    }

    public void setStock_update(String stock_update) {
        this.stock_update = stock_update;
    }

    public void setOos(String oos) {
        this.oos = oos;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }

    public List<String> getSubimg() {
        return subimg;
    }

    public void setSubimg(List<String> subimg) {
        this.subimg = subimg;
    }

    public List<Surcharge> getSurcharges() {
        return surcharges;
    }

    public void setSurcharges(List<Surcharge> surcharges) {
        this.surcharges = surcharges;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public List<ImageBean> getFileList() {
        return fileList;
    }

    public void setFileList(List<ImageBean> fileList) {
        this.fileList = fileList;
    }

    /**
     * Must stay Serializable, because default Java serialization of a SubGoodsBean walks into the
     * option list and throws NotSerializableException on elements that are not.
     */
    public static class OptionBean implements Serializable {
        /**
         * Identifies the attribute; name and value hold the text pair, for example name "colour"
         * with value "red".
         */
        private String option_id;
        private String name;//属性名称
        private String value;//属性值

        public String getOption_id() {
            return option_id;
        }

        public void setOption_id(String option_id) {
            this.option_id = option_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
