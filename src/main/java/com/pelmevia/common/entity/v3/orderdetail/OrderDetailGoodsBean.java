/*
 * Read-only goods line in an order detail. Unlike OrderGoodsBean, it adds option_text. Price and
 * number are strings that must be parsed before computing.
 */
package com.pelmevia.common.entity.v3.orderdetail;

/**
 * 订单详情里的一件商品：规格文字、图片、名称、单价和数量。
 */
public class OrderDetailGoodsBean {

    private String option_text;
    private String img;
    private String name;
    private String single_price;
    private String number;

    public String getOption_text() {
        return option_text;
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
}
