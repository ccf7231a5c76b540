/*
 * Wraps only the nested ListBean, one row of name, sales volume and address, all strings that stay
 * null unless filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 营业汇总
 */
public class BusinessSummaryBean {
    public static class ListBean {
        private String name;
        private String sales_volume;
        private String address;

        public String getName() {
            return name;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public String getAddress() {
            return address;
        }
    }
}
