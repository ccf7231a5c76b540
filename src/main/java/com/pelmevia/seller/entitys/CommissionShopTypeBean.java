/*
 * Describes one shop type as strings: an id, a name, an image and three point amounts, plus a
 * boxed edit flag. The data is kept exactly as set; no method computes or checks anything.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

public class CommissionShopTypeBean implements Serializable {
    private String shop_type_id;
    private String name;
    private String cart_img;
    /**
     * The point amounts are strings, so any arithmetic must parse them first, and a null or
     * non-numeric value fails at that parse.
     */
    private String min_points;
    private String send_points;
    private String nosend_points;
    /**
     * This is a boxed Boolean, so it starts null, not false. Unboxing getEdit() into a boolean
     * before setEdit has run throws NullPointerException.
     */
    private Boolean isEdit;

    public Boolean getEdit() {
        return isEdit;
    }

    public void setEdit(Boolean edit) {
        isEdit = edit;
    }

    public String getShop_type_id() {
        return shop_type_id;
    }

    public void setShop_type_id(String shop_type_id) {
        this.shop_type_id = shop_type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCart_img() {
        return cart_img;
    }

    public void setCart_img(String cart_img) {
        this.cart_img = cart_img;
    }

    public String getMin_points() {
        return min_points;
    }

    public void setMin_points(String min_points) {
        this.min_points = min_points;
    }

    public String getSend_points() {
        return send_points;
    }

    public void setSend_points(String send_points) {
        this.send_points = send_points;
    }

    public String getNosend_points() {
        return nosend_points;
    }

    public void setNosend_points(String nosend_points) {
        this.nosend_points = nosend_points;
    }
}
