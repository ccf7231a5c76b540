/*
 * Read-only row in the external advert review list. Every field arrives as text, including the
 * time and the status code, so callers parse or compare strings themselves.
 */
package com.pelmevia.common.entity.v3.advertising;

/**
 * 待审核的外部广告：编号、广告位编号、标题、添加时间（秒，文本）和审核状态（"2" 通过，"3" 驳回）。
 */
public class AdvertWaishBean {

    private String id;
    private String banner_id;
    private String title;
    /**
     * The value is in seconds, so multiply by 1000 before building a millisecond-based date.
     */
    private String add_time;
    private String status;

    public String getId() {
        return id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }
}
