/*
 * One fee line under a sub-item. The setters let it be built or changed on the client as well as
 * parsed from a reply.
 */
package com.pelmevia.common.entity.v3.cart;

import java.io.Serializable;

/**
 * 子商品的一项附加费：type "1" 餐盒费，"2" 包装费，"3" 安装费；price 是文本的金额。
 * 随子商品一起放进 Intent，所以可序列化。
 */
public class Surcharge implements Serializable {

    /**
     * The type codes are strings, so compare them with string literals such as "1", not with
     * numbers.
     */
    private String type;
    private String price;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
