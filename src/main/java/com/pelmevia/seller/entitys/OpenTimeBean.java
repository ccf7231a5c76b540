/*
 * Holds one read-only business hours entry for display, null until filled reflectively;
 * OpeningHoursBean carries the same fields in editable form.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 营业时间(查看)
 */
public class OpenTimeBean {
    private String day;//0每天 1-7周一至周日
    private String start;
    private String end;
    private String is_on;//1开启

    public String getDay() {
        return day;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getIs_on() {
        return is_on;
    }
}
