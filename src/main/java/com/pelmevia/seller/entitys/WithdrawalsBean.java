/*
 * Withdrawal history: the current balance plus a list of past withdrawals, each with time, amount
 * and bank name, all as text.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 提现记录
 */
public class WithdrawalsBean {
    private String balance;//余额
    /**
     * Null when omitted from the data; check before iterating.
     */
    private List<DetailedBean> lists;

    public String getBalance() {
        return balance;
    }

    public List<DetailedBean> getLists() {
        return lists;
    }

    public static class DetailedBean {
        private String add_time;
        private String money;
        private String bank_name;

        public String getAdd_time() {
            return add_time;
        }

        public String getMoney() {
            return money;
        }

        public String getBank_name() {
            return bank_name;
        }
    }
}
