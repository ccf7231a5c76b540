/*
 * Single read-only field carrying the signed order text used for payment.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 支付宝支付 签名后的订单信息
 */
public class SignBean {
    private String sign;

    public String getSign() {
        return sign;
    }
}
