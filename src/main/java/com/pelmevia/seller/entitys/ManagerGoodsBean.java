/*
 * Describes one permission record that binds a shop to a category, with four ratio values. Every
 * field is a string, stored and returned exactly as set, with no checks.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 经理人分配商品权限 返回
 */

public class ManagerGoodsBean implements Serializable {
    /**
     * Ids stay strings, so match them with equals rather than converting them to numbers.
     */
    private String scale_id;//权限id
    private String shop_id;//商家id
    private String cate_id;//绑定分类id
    private String cate_name;//绑定分类名称
    /**
     * The four ratio fields are independent strings. Nothing here checks their format or range, or
     * that they add up to any total.
     */
    private String xp_scale;//享品比例
    private String jf_scale;//乐分比例
    private String zt_scale;//自提比例
    private String ps_scale;//配送比例

    public String getScale_id() {
        return scale_id;
    }

    public void setScale_id(String scale_id) {
        this.scale_id = scale_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getXp_scale() {
        return xp_scale;
    }

    public void setXp_scale(String xp_scale) {
        this.xp_scale = xp_scale;
    }

    public String getJf_scale() {
        return jf_scale;
    }

    public void setJf_scale(String jf_scale) {
        this.jf_scale = jf_scale;
    }

    public String getZt_scale() {
        return zt_scale;
    }

    public void setZt_scale(String zt_scale) {
        this.zt_scale = zt_scale;
    }

    public String getPs_scale() {
        return ps_scale;
    }

    public void setPs_scale(String ps_scale) {
        this.ps_scale = ps_scale;
    }
}
