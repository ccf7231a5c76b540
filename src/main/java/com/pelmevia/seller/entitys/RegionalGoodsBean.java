/*
 * Goods row for regional cost-share settings. It is read from the server, and only its cost
 * proportion can be changed locally, through the setter.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 区域商品(费用比例)
 */
public class RegionalGoodsBean {
    private String goods_id;
    private String name;
    private String img;
    /**
     * The value is held as text, so detect the unset case with "0".equals(...), not with a numeric
     * comparison.
     */
    private String cost_proportion;//费用比例 1-100, 0为未设置

    public String getGoods_id() {
        return goods_id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getCost_proportion() {
        return cost_proportion;
    }

    public void setCost_proportion(String cost_proportion) {
        this.cost_proportion = cost_proportion;
    }
}
