/*
 * Read-only order row shared by the order list and the return list. The first-item fields give a
 * one-line preview. lists_order and lists carry the full goods, grouped by shop or flat, and each
 * element is an OrderGoodsBean.
 */
package com.pelmevia.common.entity.v3.mine;

import java.util.List;

/**
 * 订单管理、退货管理列表里的一个订单。img、name、single_price、number 是订单里第一件商品的；
 * lists_order 是按店铺分开的商品，lists 是订单的商品；退货的时间都是秒（文本）。
 */
public class AllOrderInfoBean {

    private String order_id;
    /**
     * The status code is text, so compare it with string literals.
     */
    private String is_status;
    private String shop_name;
    private String img;
    private String name;
    private String single_price;
    private String number;
    private String pay_price;
    private String cancel_reason;
    /**
     * Voucher image addresses, which stay null unless the reply includes them. Check before
     * iterating.
     */
    private List<String> return_voucher;
    private String return_method;
    private String return_no;
    private String return_person;
    /**
     * return_time and tk_time are both seconds as text. Multiply by 1000 for millisecond dates.
     */
    private String return_time;
    private String refundable_person;
    private String tk_time;
    /**
     * Each ShopInfoBean has its own lists of OrderGoodsBean, so the nesting goes shop, then goods.
     */
    private List<ShopInfoBean> lists_order;
    private List<OrderGoodsBean> lists;

    public String getOrder_id() {
        return order_id;
    }

    public String getIs_status() {
        return is_status;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSingle_price() {
        return single_price;
    }

    public String getNumber() {
        return number;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public List<String> getReturn_voucher() {
        return return_voucher;
    }

    public String getReturn_method() {
        return return_method;
    }

    public String getReturn_no() {
        return return_no;
    }

    public String getReturn_person() {
        return return_person;
    }

    public String getReturn_time() {
        return return_time;
    }

    public String getRefundable_person() {
        return refundable_person;
    }

    public String getTk_time() {
        return tk_time;
    }

    public List<ShopInfoBean> getLists_order() {
        return lists_order;
    }

    public List<OrderGoodsBean> getLists() {
        return lists;
    }
}
