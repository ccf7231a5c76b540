/*
 * Holds one shipping setting as plain strings: the carrier and its contact, plus quantity, timing,
 * region, arrival, purchase threshold, fee and extra-price values, each with a preset default.
 * Either constructor leaves shop_id null until setShop_id is called. Every getter returns its
 * field exactly as stored, with no fallback.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

public class ShippingSetBean implements Serializable {

    public ShippingSetBean() {

    }

    /**
     * Field initializers run before this body, so the defaults below still apply. Only the three
     * courier fields are overwritten, and a null argument is stored as null.
     */
    public ShippingSetBean(String express_name, String courier, String express_mobile) {
        this.express_name = express_name;
        this.courier = courier;
        this.express_mobile = express_mobile;
    }

    private String shop_id;
    private String express_name;
    private String courier;
    private String express_mobile;
    /**
     * These defaults are strings, not numbers: num starts as "1", and deliver_time and
     * purchase_standard start as "-1". Any numeric use needs parsing outside this class.
     */
    private String num = "1";
    private String deliver_time = "-1";
    private String deliver_region = "不限";


    /**
     * Unlike num and the two "-1" defaults, these four start as word text rather than digits. They
     * stay that way until a setter replaces them.
     */
    private String arrival_time = "不设";
    private String purchase_standard = "-1";
    private String deliver_fee = "免运费";
    private String extra_price = "无";

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }


    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getCourier() {
        return courier;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public String getExpress_mobile() {
        return express_mobile;
    }

    public void setExpress_mobile(String express_mobile) {
        this.express_mobile = express_mobile;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }

    public String getDeliver_region() {
        return deliver_region;
    }

    public void setDeliver_region(String deliver_region) {
        this.deliver_region = deliver_region;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public String getPurchase_standard() {
        return purchase_standard;
    }

    public void setPurchase_standard(String purchase_standard) {
        this.purchase_standard = purchase_standard;
    }

    public String getDeliver_fee() {
        return deliver_fee;
    }

    public void setDeliver_fee(String deliver_fee) {
        this.deliver_fee = deliver_fee;
    }

    public String getExtra_price() {
        return extra_price;
    }

    public void setExtra_price(String extra_price) {
        this.extra_price = extra_price;
    }
}
