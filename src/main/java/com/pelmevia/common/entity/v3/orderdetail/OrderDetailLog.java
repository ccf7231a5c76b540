/*
 * Read-only log entry. Both values are strings from the reply, and add_time is not parsed here.
 */
package com.pelmevia.common.entity.v3.orderdetail;

import java.io.Serializable;

/**
 * 订单日志的一条：内容和时间。整张日志放进 Intent 交给物流页，所以可序列化。
 */
public class OrderDetailLog implements Serializable {

    private String msg;
    private String add_time;

    public String getMsg() {
        return msg;
    }

    public String getAdd_time() {
        return add_time;
    }
}
