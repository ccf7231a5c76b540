/*
 * Read-only bean. Although it has the same name as order.OrderDetailsBean, it shares no fields or
 * parent with it, so the two are not interchangeable.
 */
package com.pelmevia.common.entity.v3.shoporder;

/**
 * 按订单商品查到的详情（"details" 操作的结果），评价页用其中商品的图片、名称和单价。
 */
public class OrderDetailsBean {

    private String img;
    private String name;
    private String single_price;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSingle_price() {
        return single_price;
    }
}
