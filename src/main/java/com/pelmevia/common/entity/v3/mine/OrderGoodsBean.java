/*
 * Read-only goods line. single_price and number are strings, so any line total has to be computed
 * by the caller after parsing both.
 */
package com.pelmevia.common.entity.v3.mine;

/**
 * 订单里的一件商品（AllOrderInfoBean.getLists() 和 ShopInfoBean.getLists() 的元素，交给 GoodsListRVAdapter 显示）：
 * 图片、名称、单价和数量，键和订单上第一件商品的相同。
 */
public class OrderGoodsBean {

    private String img;
    private String name;
    private String single_price;
    private String number;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getSingle_price() {
        return single_price;
    }

    public String getNumber() {
        return number;
    }
}
