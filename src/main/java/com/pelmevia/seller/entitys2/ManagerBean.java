/*
 * Read-only pair of text fields; nothing here sets them, so both are null until filled by
 * reflection.
 */
package com.pelmevia.seller.entitys2;

/**
 * The business manager found for an account: id and name.
 */
public class ManagerBean {

    private String manager_id;
    private String username;

    public String getManager_id() {
        return manager_id;
    }

    public String getUsername() {
        return username;
    }
}
