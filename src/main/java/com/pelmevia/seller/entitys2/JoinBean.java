/*
 * Three read-only text fields with no setters, so each is null until filled by reflection; the
 * manager id is kept as text, not a number.
 */
package com.pelmevia.seller.entitys2;

/**
 * One team member waiting to join: the manager id opens the details, name and phone are listed.
 */
public class JoinBean {

    private String manager_id;
    private String username;
    private String phone;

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
