/*
 * A mutable pair of text fields filled by the caller; neither is checked, so an empty or
 * non-numeric percentage goes out exactly as given.
 */
package com.pelmevia.seller.entitys2;

/**
 * One staff share sent with PartnerSetBean: sub account id and percentage as text.
 */
public class SubBean {

    private String sub_id;
    private String percentage;

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
