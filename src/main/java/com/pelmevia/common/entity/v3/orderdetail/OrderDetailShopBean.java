/*
 * Read-only per-shop section of OrderDetailBean. It reuses Surcharge from the cart package and
 * DistributionBean from shop settings instead of defining its own types.
 */
package com.pelmevia.common.entity.v3.orderdetail;

import com.pelmevia.common.entity.v3.cart.Surcharge;
import com.pelmevia.common.entity.v3.shopset.DistributionBean;

import java.util.List;

/**
 * 订单详情里的一家店铺：小计、店铺优惠、满减、附加费、留言、配送方式（用它的 value 文字）和配送员。
 */
public class OrderDetailShopBean {

    private String shop_name;
    /**
     * Subtotal, shop coupon and full-cut amounts are separate strings. This class does no
     * arithmetic, so any combined figure is computed by the caller.
     */
    private String subtotal;
    private String shop_coupon_price;
    private String full_cut;
    private String remark;
    private List<OrderDetailGoodsBean> goods_lists;
    private List<Surcharge> surcharge;
    private DistributionBean distribution;
    /**
     * Stays null unless the reply includes a rider object.
     */
    private DeliverInfo deliver_info;

    public String getShop_name() {
        return shop_name;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getShop_coupon_price() {
        return shop_coupon_price;
    }

    public String getFull_cut() {
        return full_cut;
    }

    public String getRemark() {
        return remark;
    }

    public List<OrderDetailGoodsBean> getGoods_lists() {
        return goods_lists;
    }

    public List<Surcharge> getSurcharge() {
        return surcharge;
    }

    public DistributionBean getDistribution() {
        return distribution;
    }

    public DeliverInfo getDeliver_info() {
        return deliver_info;
    }
}
