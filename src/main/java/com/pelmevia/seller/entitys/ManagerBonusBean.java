/*
 * Holds a manager's commission figures for the current period as eight strings: earnings, day
 * counts, a proportion text and point totals. Nothing here computes, parses or checks them;
 * callers read the values as set.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 返回经理人提成收益
 */

public class ManagerBonusBean implements Serializable {
    /**
     * Earnings amounts are strings, so parse them before any arithmetic. A null or non-numeric
     * value fails there.
     */
    private String today;//今日收益
    /**
     * Day counts are strings too. As strings, "10" sorts before "9", so convert them to int before
     * comparing or counting down.
     */
    private String day;//距离结算日
    private String day_today;//今日是距离本月的第几天
    private String revenue;//预计收益
    /**
     * This is kept as text only; nothing here evaluates it as a formula.
     */
    private String proportion;//上月分享收益的提成比例公式
    private String proportion_price;//分享收益上月总金额
    private String integral;//本月消费乐分领取总额
    private String average_integral;//本月乐分领取平均额

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay_today() {
        return day_today;
    }

    public void setDay_today(String day_today) {
        this.day_today = day_today;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getProportion_price() {
        return proportion_price;
    }

    public void setProportion_price(String proportion_price) {
        this.proportion_price = proportion_price;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getAverage_integral() {
        return average_integral;
    }

    public void setAverage_integral(String average_integral) {
        this.average_integral = average_integral;
    }
}
