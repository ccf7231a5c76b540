/*
 * Eleven independent text fields, each with a plain getter and setter. The class enforces no
 * relation between them, such as an order of rates or a sum, so any check on the typed values must
 * happen before the setters are called. A field left unset stays null, and what the JSON then
 * carries for it depends on how the serializer handles nulls.
 */
package com.pelmevia.seller.entitys2;

/**
 * The eleven unified rates as typed, sent to the server as JSON that fastjson builds from the
 * getters.
 */
public class SetPercentageInfo {

    /**
     * Every rate is kept as the typed text, so "5", "5.0" and " 5" remain distinct values here.
     */
    private String ceo;
    private String director;
    private String region;
    private String manager;
    private String partner;
    private String member;
    private String sole_agent;
    private String gold_agent;
    private String shop;
    /**
     * shop_min sits beside shop as a separate value, and nothing here ties the two together.
     */
    private String shop_min;
    private String share_goods;

    public String getCeo() {
        return ceo;
    }

    public void setCeo(String ceo) {
        this.ceo = ceo;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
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

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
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

    public String getShop_min() {
        return shop_min;
    }

    public void setShop_min(String shop_min) {
        this.shop_min = shop_min;
    }

    public String getShare_goods() {
        return share_goods;
    }

    public void setShare_goods(String share_goods) {
        this.share_goods = share_goods;
    }
}
