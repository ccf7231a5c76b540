/*
 * Read-only system message with a title, body and time; extra data comes as a JSON string.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 系统消息
 */
public class SystemMessageBean {
    private String title;
    private String content;
    private String add_time;
    /**
     * Returned raw, so reading its contents needs a second parse.
     */
    private String ext;//JSON字符串, 见MessageTypeBean

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getExt() {
        return ext;
    }
}
