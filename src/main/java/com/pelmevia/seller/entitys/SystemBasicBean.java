/*
 * Serializable holder for system-wide text settings: account management, several declarations and
 * agreements, privacy and return policies, two android download values and a contact number. Every
 * field is a string that starts null and has its own getter and setter, and no getter substitutes
 * a default. Some accessors appear before the fields they use are declared, which Java allows for
 * instance fields read inside methods.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

public class SystemBasicBean implements Serializable {

    private String account_management;

    public String getAccount_management() {
        return account_management;
    }

    public void setAccount_management(String account_management) {
        this.account_management = account_management;
    }

    /**
     * shop_cash_declaration and regional_cash_declaration are separate from cash_declaration
     * below. Each has its own accessor pair, and none falls back to another when null.
     */
    private String shop_cash_declaration;
    private String regional_cash_declaration;
    private String privacy_policy;
    private String android_360_download;
    private String contact_number;

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getShop_cash_declaration() {
        return shop_cash_declaration;
    }

    public void setShop_cash_declaration(String shop_cash_declaration) {
        this.shop_cash_declaration = shop_cash_declaration;
    }

    public String getRegional_cash_declaration() {
        return regional_cash_declaration;
    }

    public void setRegional_cash_declaration(String regional_cash_declaration) {
        this.regional_cash_declaration = regional_cash_declaration;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    /**
     * This reads android_tencent_download, which is declared further down. Declaration position
     * does not matter for instance fields used inside methods.
     */
    public String getAndroid_tencent_download() {
        return android_tencent_download;
    }

    public void setAndroid_tencent_download(String android_tencent_download) {
        this.android_tencent_download = android_tencent_download;
    }

    public String getAndroid_360_download() {
        return android_360_download;
    }

    public void setAndroid_360_download(String android_360_download) {
        this.android_360_download = android_360_download;
    }

    public String getRegional_agreement() {
        return regional_agreement;
    }

    public void setRegional_agreement(String regional_agreement) {
        this.regional_agreement = regional_agreement;
    }

    public String getCash_declaration() {
        return cash_declaration;
    }

    public void setCash_declaration(String cash_declaration) {
        this.cash_declaration = cash_declaration;
    }

    public String getIntegral_declaration() {
        return integral_declaration;
    }

    public void setIntegral_declaration(String integral_declaration) {
        this.integral_declaration = integral_declaration;
    }

    /**
     * These fields back the accessors declared above them. Like the rest, they start null and are
     * returned unchanged.
     */
    private String android_tencent_download;
    private String regional_agreement;
    private String cash_declaration;
    private String integral_declaration;
    private String return_policy;

    public String getReturn_policy() {
        return return_policy;
    }

    public void setReturn_policy(String return_policy) {
        this.return_policy = return_policy;
    }
}
