/*
 * Holds one delivery method on the product detail screen; server values are read-only except the
 * name, and the local select flag marks the user's choice.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 商品详情 配送方式
 */
public class GoodsDetailsDeliver {
    private String name;//配送方式名称
    private String deliver_price;//运费
    /**
     * A string; parse it before comparing it with a distance.
     */
    private String deliver_range;//范围(km)
    private String deliver_time;//预计时间(小时)
    /**
     * Starts false; only the setter changes it, so single choice across a list must be enforced by
     * callers.
     */
    private boolean select;//本地:是否选中

    public String getName() {
        return name;
    }

    /**
     * The one server value that can be overwritten locally.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDeliver_price() {
        return deliver_price;
    }

    public String getDeliver_range() {
        return deliver_range;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
