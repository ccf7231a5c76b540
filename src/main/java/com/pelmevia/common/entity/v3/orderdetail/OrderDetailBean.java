/*
 * Read-only order detail, which order.OrderDetailsBean extends without adding anything. Data nests
 * in levels: the order holds an Address, a list of OrderDetailShopBean, and a list of
 * OrderDetailLog entries. Each shop in turn holds its goods, surcharges, delivery method and
 * rider.
 */
package com.pelmevia.common.entity.v3.orderdetail;

import java.util.List;

/**
 * 订单详情：订单状态、收货地址、按店铺分开的商品、订单日志和付款信息（金额都是 "0.00" 这样的文本）。
 */
public class OrderDetailBean {

    private String is_status;
    private String order_no;
    private String order_time;
    private String pay_way;
    private String pay_time;
    /**
     * A zero amount arrives as "0.00", so comparing it as text with "0" fails. Parse it before any
     * check or arithmetic.
     */
    private String pay_total;
    private String platform_coupon_price;
    private String platform_full_price;
    /**
     * Stays null unless the reply includes an address object.
     */
    private Address address;
    private List<OrderDetailShopBean> shops;
    /**
     * The elements are Serializable, so the log can be passed between screens.
     */
    private List<OrderDetailLog> order_log;

    public String getIs_status() {
        return is_status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPay_total() {
        return pay_total;
    }

    public String getPlatform_coupon_price() {
        return platform_coupon_price;
    }

    public String getPlatform_full_price() {
        return platform_full_price;
    }

    public Address getAddress() {
        return address;
    }

    public List<OrderDetailShopBean> getShops() {
        return shops;
    }

    public List<OrderDetailLog> getOrder_log() {
        return order_log;
    }

    /**
     * 收货地址：电话、收货人、地址和门牌号。
     */
    public static class Address {

        private String phone;
        private String consignee;
        private String address;
        private String addre_num;

        public String getPhone() {
            return phone;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getAddress() {
            return address;
        }

        public String getAddre_num() {
            return addre_num;
        }
    }
}
