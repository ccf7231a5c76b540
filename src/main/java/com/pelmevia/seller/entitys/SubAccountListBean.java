/*
 * Serializable record of a sub-account's username, phone, purview_id, act_type, user_id, business
 * and duty status, all as strings. It has only the implicit no-argument constructor, so every
 * field is null until its setter runs. Getters return null rather than a default.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

public class SubAccountListBean implements Serializable {

    private String username;
    private String phone;
    private String purview_id;
    private String act_type;
    private String user_id;
    private String business;
    /**
     * are_they_on_duty is a string, not a boolean, so it holds whatever text is set. The class
     * fixes no allowed values and no default.
     */
    private String are_they_on_duty;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPurview_id() {
        return purview_id;
    }

    public void setPurview_id(String purview_id) {
        this.purview_id = purview_id;
    }

    public String getAct_type() {
        return act_type;
    }

    public void setAct_type(String act_type) {
        this.act_type = act_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getAre_they_on_duty() {
        return are_they_on_duty;
    }

    public void setAre_they_on_duty(String are_they_on_duty) {
        this.are_they_on_duty = are_they_on_duty;
    }
}
