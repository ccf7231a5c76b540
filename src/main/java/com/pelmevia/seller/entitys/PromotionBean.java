/*
 * Read-only description of one promotion. It holds the shop and goods it belongs to, its type, the
 * condition and reward text, its start and end time, its status, a display title, link and image,
 * and the lists of shops and goods taking part. Every scalar is a string, so codes such as type
 * and status are compared as text.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 促销活动
 */
public class PromotionBean {
    private String sp_id;//促销id
    private String shop_id;
    private String goods_id;
    /**
     * Compare as text, for example "3".equals(getType()), rather than as an int.
     */
    private String type;//促销类型 1-5
    private String condition;//条件
    private String discontent;//优惠内容
    private String add_time;//开始时间
    private String end_time;//结束时间
    private String status;//1进行中 2已结束
    private String title;
    private String link;
    private String img;
    /**
     * Nothing initialises the two lists, so either may be null when the data omits it; check
     * before iterating.
     */
    private List<PromotionShopBean> shops;//参与的商家
    private List<PromotionGoodsBean> goods;//参与的商品

    public String getSp_id() {
        return sp_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getType() {
        return type;
    }

    public String getCondition() {
        return condition;
    }

    public String getDiscontent() {
        return discontent;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStatus() {
        return status;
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

    public List<PromotionShopBean> getShops() {
        return shops;
    }

    public List<PromotionGoodsBean> getGoods() {
        return goods;
    }
}
