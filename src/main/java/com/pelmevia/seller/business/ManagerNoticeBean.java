/*
 * Holds twelve independent string fields named as the data names them, such as order_remind and
 * active_ad, with a getter and setter for each. No constructor is declared, so the default one
 * leaves every field null until it is set. Nothing links the fields or checks their values. Being
 * Serializable, a whole instance can be written and read with Java serialization.
 */
package com.pelmevia.seller.business;

import java.io.Serializable;

public class ManagerNoticeBean implements Serializable {

    /**
     * Each field is a String, so any flag or count arrives as text and the reader must parse it,
     * allowing for null when it was never set.
     */
    private String order_remind;
    private String out_remind;
    private String returned_purchase;
    private String custom_service;
    private String call_attention_to;
    private String opinion_reminding;
    private String courier_review;
    private String business;
    private String changing;
    private String service_manager;
    private String set_up;
    private String active_ad;

    public String getOrder_remind() {
        return order_remind;
    }

    public void setOrder_remind(String order_remind) {
        this.order_remind = order_remind;
    }

    public String getOut_remind() {
        return out_remind;
    }

    public void setOut_remind(String out_remind) {
        this.out_remind = out_remind;
    }

    public String getReturned_purchase() {
        return returned_purchase;
    }

    public void setReturned_purchase(String returned_purchase) {
        this.returned_purchase = returned_purchase;
    }

    public String getCustom_service() {
        return custom_service;
    }

    public void setCustom_service(String custom_service) {
        this.custom_service = custom_service;
    }

    public String getCall_attention_to() {
        return call_attention_to;
    }

    public void setCall_attention_to(String call_attention_to) {
        this.call_attention_to = call_attention_to;
    }

    public String getOpinion_reminding() {
        return opinion_reminding;
    }

    public void setOpinion_reminding(String opinion_reminding) {
        this.opinion_reminding = opinion_reminding;
    }

    public String getCourier_review() {
        return courier_review;
    }

    public void setCourier_review(String courier_review) {
        this.courier_review = courier_review;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getChanging() {
        return changing;
    }

    public void setChanging(String changing) {
        this.changing = changing;
    }

    public String getService_manager() {
        return service_manager;
    }

    public void setService_manager(String service_manager) {
        this.service_manager = service_manager;
    }

    public String getSet_up() {
        return set_up;
    }

    public void setSet_up(String set_up) {
        this.set_up = set_up;
    }

    public String getActive_ad() {
        return active_ad;
    }

    public void setActive_ad(String active_ad) {
        this.active_ad = active_ad;
    }
}
