/*
 * Read-only row of the shop's flash-sale and group-buy goods, with stock, price and return period.
 * is_grab and is_group are separate fields, so one item can carry both flags at once.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 我的抢购/团购商品
 */
public class ShopSaleListBean {
    private String goods_id;
    private String img;
    private String name;
    private String stock;
    private String price;
    /**
     * Number of days as text; parse it before any date arithmetic.
     */
    private String return_period;//退货天数
    private String is_grab;//1抢购
    /**
     * Compare as text with "1", independently of is_grab.
     */
    private String is_group;//1团购

    public String getGoods_id() {
        return goods_id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getStock() {
        return stock;
    }

    public String getPrice() {
        return price;
    }

    public String getReturn_period() {
        return return_period;
    }

    public String getIs_grab() {
        return is_grab;
    }

    public String getIs_group() {
        return is_group;
    }
}
