/*
 * An otherwise empty outer class whose only content is the nested Business row, with all figures
 * kept as strings that callers must parse before any arithmetic.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 消费统计
 */
public class BusinessBean {
    public static class Business {
        private String name;//商家名称
        private String sales_volumes;//销售额(万元)
        private String address;

        public String getName() {
            return name;
        }

        public String getSales_volumes() {
            return sales_volumes;
        }

        public String getAddress() {
            return address;
        }
    }
}
