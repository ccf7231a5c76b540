/*
 * Holds one coupon as read-only strings; the class never assigns its fields, so each getter
 * returns null until filled reflectively. Counts and amounts stay as text and must be parsed
 * before any comparison or arithmetic.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 优惠券
 */
public class CouponBean {
    private String coupon_id;
    private String shop_id;
    private String shop_name;
    /**
     * Compare it with the literal strings; any other value, or null, matches neither kind.
     */
    private String type;//fixed 固定金额, luck 拼手气
    private String money;//面值
    private String total_money;//总金额
    private String condition;//满多少可用
    /**
     * Kept apart from get_count; both are strings, so parse both before comparing them.
     */
    private String num;//总数
    private String get_count;//已领取数
    private String add_time;
    /**
     * Kept as an unparsed string separate from add_time.
     */
    private String validity;//有效期
    private String title;
    private String link;
    private String img;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getTotal_money() {
        return total_money;
    }

    public String getCondition() {
        return condition;
    }

    public String getNum() {
        return num;
    }

    public String getGet_count() {
        return get_count;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getValidity() {
        return validity;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }
}
