/*
 * Read-only summary of an agent's business figures. All four values are strings taken from the
 * reply, and nothing is computed here.
 */
package com.pelmevia.common.entity.v3.business;

/**
 * 代理业务汇总：可提现金额、总收入、预估收入和平均比例（都是文本）。
 */
public class ProxyResult {

    private String k_money;
    private String income;
    private String estimate;
    private String avg;

    public String getK_money() {
        return k_money;
    }

    public String getIncome() {
        return income;
    }

    public String getEstimate() {
        return estimate;
    }

    public String getAvg() {
        return avg;
    }
}
