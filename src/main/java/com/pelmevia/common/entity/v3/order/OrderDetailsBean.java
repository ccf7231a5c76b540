package com.pelmevia.common.entity.v3.order;

import com.pelmevia.common.entity.v3.orderdetail.OrderDetailBean;

/**
 * 按订单商品查到的订单详情（"details" 操作的结果）。订单详情页把解析出的对象当 OrderDetailBean 用，
 * 所以它就是一个 OrderDetailBean，没有别的字段。
 */
public class OrderDetailsBean extends OrderDetailBean {
}
