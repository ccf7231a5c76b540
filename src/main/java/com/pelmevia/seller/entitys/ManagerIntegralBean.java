/*
 * Holds two point-sharing settings as strings, a validity day count and a reward ratio, behind
 * plain accessors.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

public class ManagerIntegralBean implements Serializable {
    /**
     * The day count is a string, so parse it before using it in date arithmetic.
     */
    private String share_integral_validity;//分享领取乐分的使用天数
    private String first_floor;//邀请奖励的领取比例

    public String getShare_integral_validity() {
        return share_integral_validity;
    }

    public void setShare_integral_validity(String share_integral_validity) {
        this.share_integral_validity = share_integral_validity;
    }

    public String getFirst_floor() {
        return first_floor;
    }

    public void setFirst_floor(String first_floor) {
        this.first_floor = first_floor;
    }
}
