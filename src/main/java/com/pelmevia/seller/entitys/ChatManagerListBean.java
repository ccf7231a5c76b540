/*
 * Holds one conversation row of the chat list; no field is assigned here, so getters return null
 * until filled reflectively.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 聊天列表
 */
public class ChatManagerListBean {
    private String group_no;
    private String username;
    private String avatar;
    private String content;//最后一条消息
    private String update_time;
    /**
     * A string, so parse it before testing for zero to decide whether to show an unread badge.
     */
    private String is_number;//未读数

    public String getGroup_no() {
        return group_no;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getIs_number() {
        return is_number;
    }
}
