/*
 * Holds one feedback entry as four read-only strings, each null until filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 意见反馈
 */
public class FeedBackBean {
    private String id;
    private String username;
    private String add_time;
    private String content;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }
}
