/*
 * Holds the ext part of a system message: its id, parent id and type code.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 系统消息的ext内容
 */
public class MessageTypeBean {
    private String id;
    private String pid;
    /**
     * A string; compare it with literals such as "1".
     */
    private String type;//1申请 2审核 3商品 4活动 5/6广告

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }
}
