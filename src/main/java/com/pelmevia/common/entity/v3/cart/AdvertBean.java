/*
 * Read-only payment info returned after placing an advert. Both values are plain strings from the
 * reply.
 */
package com.pelmevia.common.entity.v3.cart;

/**
 * 投放广告后要付的金额（文本，"0" 表示不用付）和付款用的订单号。
 */
public class AdvertBean {

    private String money;
    private String order_sn;

    public String getMoney() {
        return money;
    }

    public String getOrder_sn() {
        return order_sn;
    }
}
