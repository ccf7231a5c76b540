package com.pelmevia.common.entity.v3.shoporder;

import com.pelmevia.common.entity.v3.orderdetail.OrderDetailBean;

/**
 * 按订单商品查的订单详情（"details" 操作的结果）：评价页用其中商品的图片、名称和单价；
 * 订单详情页把同一结果当 OrderDetailBean 用，所以它是 OrderDetailBean。
 */
public class OrderDetailsBean extends OrderDetailBean {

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
