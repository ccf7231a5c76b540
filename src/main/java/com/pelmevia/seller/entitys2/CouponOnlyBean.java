/*
 * Holds the type as an int; left unset it reads 0, which is none of the four listed types.
 */
package com.pelmevia.seller.entitys2;

/**
 * One way to hand out a coupon: type 1 everyone, 2 chosen customers, 3 WeChat friends and groups,
 * 4 WeChat moments.
 */
public class CouponOnlyBean {

    private int type;

    public int getType() {
        return type;
    }
}
