/*
 * Wraps only the nested Customer row of phone, spending and bonus, all strings that stay null
 * unless filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 客户消费统计
 */
public class CustomerBean {
    public static class Customer {
        private String phone;
        private String expenditure;//消费金额
        private String bonus;//奖励

        public String getPhone() {
            return phone;
        }

        public String getExpenditure() {
            return expenditure;
        }

        public String getBonus() {
            return bonus;
        }
    }
}
