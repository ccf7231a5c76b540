/*
 * Read-only row in the activity-release review list: the activity id, its name, when it was
 * posted, and the admin decision.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 活动发布审核列表
 */
public class ReleaseBean {
    private String activity_id;
    private String name;
    /**
     * Seconds, so multiply by 1000 for millisecond-based time APIs.
     */
    private String add_time;//发布时间(秒)
    private String admin_status;//1通过 2驳回

    public String getActivity_id() {
        return activity_id;
    }

    public String getName() {
        return name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAdmin_status() {
        return admin_status;
    }
}
