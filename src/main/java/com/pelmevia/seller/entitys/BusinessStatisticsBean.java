/*
 * Carries a sales report in two parts: one StatisticsBean of totals for a time span, and a list of
 * per-product rows. Neither class assigns any field, so both parts and every value inside stay
 * null until filled reflectively. Both levels reuse the names sales_volume and order_number, but
 * in the rows order_number counts units sold, not orders, so don't mix the two when summing or
 * labelling.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 商品销售统计
 */
public class BusinessStatisticsBean {
    /**
     * Report-wide totals; null if the source data had no such object.
     */
    private StatisticsBean statistics;
    /**
     * One ListBean per product; may be null or empty, and callers must check before iterating.
     */
    private List<ListBean> list;

    public StatisticsBean getStatistics() {
        return statistics;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Totals for the span bounded by start_time and end_time, all as unparsed strings.
     */
    public static class StatisticsBean {
        private String amount_of_cash;//收入
        private String sales_volume;//交易总额
        private String order_number;//订单总数
        private String profit;//利润
        private String start_time;
        private String end_time;

        public String getAmount_of_cash() {
            return amount_of_cash;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getProfit() {
            return profit;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    /**
     * One product's figures within the report period.
     */
    public static class ListBean {
        /**
         * Product image addresses; the list itself may be null.
         */
        private List<String> img;
        private String clicks;//点击量
        private String brand;
        private String name;
        private String model;
        private String sales_volume;//交易总额
        private String order_number;//销售数量

        public List<String> getImg() {
            return img;
        }

        public String getClicks() {
            return clicks;
        }

        public String getBrand() {
            return brand;
        }

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public String getOrder_number() {
            return order_number;
        }
    }
}
