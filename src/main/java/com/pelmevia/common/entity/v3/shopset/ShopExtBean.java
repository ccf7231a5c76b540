/*
 * Read-only delivery settings as stored for a shop, reached through
 * shopset.ShopInfoBean.getShop_ext. Its lists use the same DistributionBean and
 * SpecialDistributionBean types as ShipSettingBean, so loaded items can be edited and sent back.
 */
package com.pelmevia.common.entity.v3.shopset;

import java.util.List;

/**
 * 店铺的配送设置：是否平台配送（"1" 是）、闪送（"1" 开）和双方承担的比例、城市、
 * 配送方式、特殊配送说明和修改记录。
 */
public class ShopExtBean {

    private String is_platform_delivery;
    private String quick_delivery;
    /**
     * The seller and platform shares are separate strings. Nothing here checks that they add up.
     */
    private String quick_seller_percent;
    private String quick_platform_percent;
    private String city_name;
    private List<DistributionBean> distribution;
    private List<SpecialDistributionBean> special_distribution;
    private List<DeliverLog> deliver_logs;

    public String getIs_platform_delivery() {
        return is_platform_delivery;
    }

    public String getQuick_delivery() {
        return quick_delivery;
    }

    public String getQuick_seller_percent() {
        return quick_seller_percent;
    }

    public String getQuick_platform_percent() {
        return quick_platform_percent;
    }

    public String getCity_name() {
        return city_name;
    }

    public List<DistributionBean> getDistribution() {
        return distribution;
    }

    public List<SpecialDistributionBean> getSpecial_distribution() {
        return special_distribution;
    }

    public List<DeliverLog> getDeliver_logs() {
        return deliver_logs;
    }
}
