/*
 * Read-only Serializable row for one pending application. It holds only strings, so Java
 * serialization writes it without extra setup.
 */
package com.pelmevia.seller.entitys2;

import java.io.Serializable;

/**
 * One application waiting for review: the applicant's name and phone, and the agent or manager id
 * the detail request uses. It travels to the review screens as an Intent extra.
 */
public class AdminJoinAuditingBean implements Serializable {

    /**
     * The detail request uses this id or manager_id, so check whichever one is needed for null
     * before sending.
     */
    private String agent_id;
    private String manager_id;
    private String username;
    private String phone;

    public String getAgent_id() {
        return agent_id;
    }

    public String getManager_id() {
        return manager_id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }
}
