/*
 * Holds one business hours entry built locally for editing. The constructor sets all four values;
 * after that start, end and is_on can change, but day cannot.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 营业时间(设置)
 */
public class OpeningHoursBean {
    private String day;//0每天 1-7周一至周日
    private String start;//开始时间 HH:mm
    private String end;//结束时间 HH:mm
    private String is_on;//1开启

    /**
     * Stores the values as given, with no check that start comes before end or that day is in
     * range.
     */
    public OpeningHoursBean(String day, String start, String end, String is_on) {
        this.day = day;
        this.start = start;
        this.end = end;
        this.is_on = is_on;
    }

    /**
     * Read-only after construction, so moving an entry to another day needs a new object.
     */
    public String getDay() {
        return day;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getIs_on() {
        return is_on;
    }

    /**
     * Takes any text; only "1" is documented as on.
     */
    public void setIs_on(String is_on) {
        this.is_on = is_on;
    }
}
