/*
 * Serializable id and name pair for one goods entry that a promotion can offer or has already
 * selected.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 促销可选/已选商品
 */
public class PromotionGoodsBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
