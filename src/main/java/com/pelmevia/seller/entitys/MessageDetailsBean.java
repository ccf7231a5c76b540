/*
 * Holds one message's title, body and time as read-only strings, null until filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 消息详情
 */
public class MessageDetailsBean {
    private String title;
    private String content;
    /**
     * Test for "0" as text before formatting a time.
     */
    private String add_time;//0表示无时间

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
