/*
 * One point of the income chart, holding only its amount as text for the caller to parse.
 */
package com.pelmevia.common.entity.v3.business;

/**
 * 收入折线上的一个点：金额是文本的数字。
 */
public class PolylineBean {

    private String money;

    public String getMoney() {
        return money;
    }
}
