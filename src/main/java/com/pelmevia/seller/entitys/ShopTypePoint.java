/*
 * Bundles four string values: a shop_type_id with min_points, send_points and nosend_points. The
 * only constructor takes all four, so there is no no-argument constructor. Setters can still
 * change each field afterward.
 */
package com.pelmevia.seller.entitys;

public class ShopTypePoint {

    public ShopTypePoint(String shop_type_id, String min_points, String send_points, String nosend_points) {
        this.shop_type_id = shop_type_id;
        this.min_points = min_points;
        this.send_points = send_points;
        this.nosend_points = nosend_points;
    }

    /**
     * The point values are kept as strings, so any arithmetic on them needs parsing by the caller.
     * Nothing here checks that they are numeric.
     */
    private String shop_type_id;
    private String min_points;
    private String send_points;
    private String nosend_points;

    public String getShop_type_id() {
        return shop_type_id;
    }

    public void setShop_type_id(String shop_type_id) {
        this.shop_type_id = shop_type_id;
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
