/*
 * fastjson takes the key from getId, so renaming the getter changes the JSON that is sent.
 */
package com.pelmevia.common.entity.v3.shopset;

/**
 * 发券短信里的一个收件人，只带编号；整张列表用 fastjson 转成 JSON，它读 getter。
 */
public class Coupon {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
