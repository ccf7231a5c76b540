/*
 * Wraps a single text line in an object. The setter lets new lines be built on the client for
 * ShipSettingBean.
 */
package com.pelmevia.common.entity.v3.shopset;

/**
 * 特殊配送说明的一条文字。
 */
public class SpecialDistributionBean {

    private String special_distribution;

    public String getSpecial_distribution() {
        return special_distribution;
    }

    public void setSpecial_distribution(String special_distribution) {
        this.special_distribution = special_distribution;
    }
}
