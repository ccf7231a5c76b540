/*
 * Read-only row of a shop's activity history, with a ready-made time label and the time left.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 商家活动记录
 */
public class ShopActivityListsBean {
    private String activity_id;
    private String name;
    private String time_string;//活动时间
    /**
     * Seconds as text: "90", for example, is one minute thirty seconds once parsed.
     */
    private String surplus_time;//剩余时间(秒)

    public String getActivity_id() {
        return activity_id;
    }

    public String getName() {
        return name;
    }

    public String getTime_string() {
        return time_string;
    }

    public String getSurplus_time() {
        return surplus_time;
    }
}
