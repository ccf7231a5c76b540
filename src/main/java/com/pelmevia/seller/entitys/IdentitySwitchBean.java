/*
 * Holds a merchant's identity flags and four earnings totals, all as strings, behind plain
 * accessors. No method interprets or converts them; callers compare the raw values themselves.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 商家切换身份 网关返回值
 */

public class IdentitySwitchBean implements Serializable {
    /**
     * The is_ fields are strings, not booleans. Nothing here maps them to true or false, so each
     * caller decides which value means enabled.
     */
    private String is_manager;//是否开通经理人
    private String is_gold;//是否开通股东
    private String is_sole;//是否开通独家卖家
    private String is_member;//是否开通乐分会员
    private String is_region;//是否开通区域
    /**
     * Compare these status codes with equals, for example "2".equals(getIs_director()), which also
     * stays false when the field is null.
     */
    private String is_director;//是否区域经理 (2是,1停用,3申请中,4未申请)
    private String is_ceo;//是否首席代表(2是,1停用,3申请中,4未申请)
    /**
     * Totals are stored as strings exactly as set, so sums need parsing first, and any formatting
     * in the value is kept unchanged.
     */
    private String manager;//经理人的佣金收益总额
    private String sub_manager;//下线经理人的佣金总额
    private String shop;//股东的利润
    private String sub_shop;//分享收益

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public String getIs_gold() {
        return is_gold;
    }

    public void setIs_gold(String is_gold) {
        this.is_gold = is_gold;
    }

    public String getIs_sole() {
        return is_sole;
    }

    public void setIs_sole(String is_sole) {
        this.is_sole = is_sole;
    }

    public String getIs_member() {
        return is_member;
    }

    public void setIs_member(String is_member) {
        this.is_member = is_member;
    }

    public String getIs_region() {
        return is_region;
    }

    public void setIs_region(String is_region) {
        this.is_region = is_region;
    }

    public String getIs_director() {
        return is_director;
    }

    public void setIs_director(String is_director) {
        this.is_director = is_director;
    }

    public String getIs_ceo() {
        return is_ceo;
    }

    public void setIs_ceo(String is_ceo) {
        this.is_ceo = is_ceo;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getSub_manager() {
        return sub_manager;
    }

    public void setSub_manager(String sub_manager) {
        this.sub_manager = sub_manager;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getSub_shop() {
        return sub_shop;
    }

    public void setSub_shop(String sub_shop) {
        this.sub_shop = sub_shop;
    }
}
