/*
 * Read-only row in the shop's list of group-buy orders. It carries the order id, the goods image,
 * name and price, a count, and a take flag, all as strings.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 我的团购订单
 */
public class ShopSaleGroupBean {
    private String user_group_id;
    private String img;
    private String name;
    private String price;
    private String sum;
    private String is_take;

    public String getUser_group_id() {
        return user_group_id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSum() {
        return sum;
    }

    public String getIs_take() {
        return is_take;
    }
}
