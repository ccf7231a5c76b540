/*
 * Read-only pair for one sub-account permission: an id and its display name.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 子账号权限
 */
public class PermissionsBean {
    private String act_id;
    private String act_name;

    public String getAct_id() {
        return act_id;
    }

    public String getAct_name() {
        return act_name;
    }
}
