/*
 * Read-only wallet statistic holding a single amount as text.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 钱包统计
 */
public class StatisticsBean {
    private String royalty_amount;//可提现提成金额

    public String getRoyalty_amount() {
        return royalty_amount;
    }
}
