/*
 * Serializable summary of seven amounts, all held as strings. Every getter returns "0" when its
 * field is null, so a fresh instance reads all zeros and callers never get null back. Setters
 * store values unchanged, including null, and the fallback is applied only on read.
 */
package com.pelmevia.seller.entitys2;

import java.io.Serializable;

public class MemberBusinessSummaryBean implements Serializable {

    private String avg;
    private String actual;
    private String k_money;
    private String percentage;
    private String total;
    private String income;
    private String estimate;//预估收入

    public String getAvg() {
        // Only null is replaced. For example, setAvg("12.5") makes getAvg() return "12.5", while
        // setAvg(null) makes it return "0".
        return avg == null ? "0" : avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getActual() {
        return actual == null ? "0" : actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getK_money() {
        return k_money == null ? "0" : k_money;
    }

    public void setK_money(String k_money) {
        this.k_money = k_money;
    }

    public String getPercentage() {
        return percentage == null ? "0" : percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getTotal() {
        return total == null ? "0" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getIncome() {
        return income == null ? "0" : income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getEstimate() {
        return estimate == null ? "0" : estimate;
    }

    public void setEstimate(String estimate) {
        this.estimate = estimate;
    }
}
