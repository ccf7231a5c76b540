/*
 * Serializable holder of eleven string values keyed by role-like names, each with a plain getter
 * and setter. All start null, and getters return them unchanged, so callers must handle null
 * before parsing. No field is derived from another.
 */
package com.pelmevia.seller.entitys2;

import java.io.Serializable;

public class PercentageBean implements Serializable {

    /**
     * Values are stored as given. Nothing checks their format or that the eleven values relate to
     * each other, such as summing to any total.
     */
    private String director;
    private String manager;
    private String partner;
    private String sole_agent;
    private String gold_agent;
    private String shop;
    private String member;
    private String region;
    private String shop_min;
    private String ceo;
    private String share_goods;

    public String getShare_goods() {
        return share_goods;
    }

    public void setShare_goods(String share_goods) {
        this.share_goods = share_goods;
    }

    public String getCeo() {
        return ceo;
    }

    public void setCeo(String ceo) {
        this.ceo = ceo;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSole_agent() {
        return sole_agent;
    }

    public void setSole_agent(String sole_agent) {
        this.sole_agent = sole_agent;
    }

    public String getGold_agent() {
        return gold_agent;
    }

    public void setGold_agent(String gold_agent) {
        this.gold_agent = gold_agent;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    /**
     * shop_min is independent of shop, so setting one leaves the other unchanged.
     */
    public String getShop_min() {
        return shop_min;
    }

    public void setShop_min(String shop_min) {
        this.shop_min = shop_min;
    }
}
