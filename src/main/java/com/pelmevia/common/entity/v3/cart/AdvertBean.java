package com.pelmevia.common.entity.v3.cart;

/**
 * 投放广告后要付的金额（文本，"0" 表示不用付）。
 */
public class AdvertBean {

    private String money;

    public String getMoney() {
        return money;
    }
}
