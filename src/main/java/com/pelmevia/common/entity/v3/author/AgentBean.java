/*
 * Read-only agent record. The point and ratio values are numeric strings, so callers must parse
 * them before comparing or computing with them.
 */
package com.pelmevia.common.entity.v3.author;

/**
 * 按账号查到的代理：用户编号、代理名、平台扣点和最大扣点比例（扣点都是文本的数字）。
 */
public class AgentBean {

    private String user_id;
    private String agent_name;
    private String platform_point;
    private String max_proportion;

    public String getUser_id() {
        return user_id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getPlatform_point() {
        return platform_point;
    }

    public String getMax_proportion() {
        return max_proportion;
    }
}
