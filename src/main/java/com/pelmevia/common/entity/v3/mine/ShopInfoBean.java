/*
 * Read-only grouping level inside AllOrderInfoBean.lists_order. Its goods list stays null unless
 * parsing fills it.
 */
package com.pelmevia.common.entity.v3.mine;

import java.util.List;

/**
 * 订单里一家店铺的部分：店名和这家店的商品。
 */
public class ShopInfoBean {

    private String shop_name;
    private List<OrderGoodsBean> lists;

    public String getShop_name() {
        return shop_name;
    }

    public List<OrderGoodsBean> getLists() {
        return lists;
    }
}
