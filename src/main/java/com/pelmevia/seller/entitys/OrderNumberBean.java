/*
 * Holds order counts for five order stages as strings, with plain accessors and no derived total.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 订单的数量
 */

public class OrderNumberBean implements Serializable {
    /**
     * Counts are strings, so parse them before any arithmetic or numeric comparison. A null or
     * non-numeric value fails at the parse.
     */
    private String pending;//待付款
    private String waitForDelivery;//待发货
    private String goodsToBeReceived;//待收货
    private String toBeEvaluated;//待评价
    private String completed;//已完成

    public String getWaitForDelivery() {
        return waitForDelivery;
    }

    public void setWaitForDelivery(String waitForDelivery) {
        this.waitForDelivery = waitForDelivery;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public String getGoodsToBeReceived() {
        return goodsToBeReceived;
    }

    public void setGoodsToBeReceived(String goodsToBeReceived) {
        this.goodsToBeReceived = goodsToBeReceived;
    }

    public String getToBeEvaluated() {
        return toBeEvaluated;
    }

    public void setToBeEvaluated(String toBeEvaluated) {
        this.toBeEvaluated = toBeEvaluated;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }
}
