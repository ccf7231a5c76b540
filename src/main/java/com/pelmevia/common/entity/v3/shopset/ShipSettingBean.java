/*
 * Outgoing delivery settings, assembled on the client. Every field has a setter and starts null,
 * so the page sets each part it wants saved. distribution and special_distribution_list reuse the
 * item types that ShopExtBean reads back.
 */
package com.pelmevia.common.entity.v3.shopset;

import java.util.List;

/**
 * 要保存的配送设置，由页面填好后逐项发给服务器。
 */
public class ShipSettingBean {

    private String shop_id;
    private String is_platform_delivery;
    private String quick_delivery;
    private String express_type;
    /**
     * The setters keep the caller's list by reference, so later changes to that list also show up
     * here.
     */
    private List<DistributionBean> distribution;
    /**
     * This field is named special_distribution_list here but special_distribution in ShopExtBean.
     * Copying between the two is done by hand.
     */
    private List<SpecialDistributionBean> special_distribution_list;
    private List<ExpressListInfoBean> express_list;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getIs_platform_delivery() {
        return is_platform_delivery;
    }

    public void setIs_platform_delivery(String is_platform_delivery) {
        this.is_platform_delivery = is_platform_delivery;
    }

    public String getQuick_delivery() {
        return quick_delivery;
    }

    public void setQuick_delivery(String quick_delivery) {
        this.quick_delivery = quick_delivery;
    }

    public String getExpress_type() {
        return express_type;
    }

    public void setExpress_type(String express_type) {
        this.express_type = express_type;
    }

    public List<DistributionBean> getDistribution() {
        return distribution;
    }

    public void setDistribution(List<DistributionBean> distribution) {
        this.distribution = distribution;
    }

    public List<SpecialDistributionBean> getSpecial_distribution_list() {
        return special_distribution_list;
    }

    public void setSpecial_distribution_list(List<SpecialDistributionBean> special_distribution_list) {
        this.special_distribution_list = special_distribution_list;
    }

    public List<ExpressListInfoBean> getExpress_list() {
        return express_list;
    }

    public void setExpress_list(List<ExpressListInfoBean> express_list) {
        this.express_list = express_list;
    }
}
