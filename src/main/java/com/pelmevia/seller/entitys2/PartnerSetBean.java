/*
 * Outgoing holder for one shop's settings. The caller sets the shop id and name, then adds SubBean
 * entries to the list returned by getSub(), which is the bean's own list rather than a copy.
 */
package com.pelmevia.seller.entitys2;

import java.util.ArrayList;
import java.util.List;

/**
 * The post settings of one shop sent to the server: shop id, name and the staff shares. The screen
 * adds to getSub() on a new bean, so the list starts empty rather than null.
 */
public class PartnerSetBean {

    private String shop_id;
    private String name;
    private List<SubBean> sub = new ArrayList<>();

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubBean> getSub() {
        return sub;
    }
}
