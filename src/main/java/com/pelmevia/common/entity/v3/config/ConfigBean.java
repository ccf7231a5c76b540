/*
 * Reply type of ApiService.getConfig. current_version must be parsed as an integer before it is
 * compared with the installed version code.
 */
package com.pelmevia.common.entity.v3.config;

/**
 * 应用配置：当前版本号（文本的整数，和安装的版本号比较）和系统通知文字。
 */
public class ConfigBean {

    private String current_version;
    private String sys_msg;

    public String getCurrent_version() {
        return current_version;
    }

    public String getSys_msg() {
        return sys_msg;
    }
}
