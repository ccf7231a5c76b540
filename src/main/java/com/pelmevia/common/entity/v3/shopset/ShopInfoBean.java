/*
 * getShop_ext stays null unless parsing fills it, so check it before reading any settings.
 */
package com.pelmevia.common.entity.v3.shopset;

/**
 * 店铺信息（v3）：这里只用到其中的配送设置 shop_ext。
 */
public class ShopInfoBean {

    private ShopExtBean shop_ext;

    public ShopExtBean getShop_ext() {
        return shop_ext;
    }
}
