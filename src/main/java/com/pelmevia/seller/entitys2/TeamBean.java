/*
 * Four read-only text fields, all null until filled; type is text rather than an int, so comparing
 * levels needs either a parse or a string comparison.
 */
package com.pelmevia.seller.entitys2;

/**
 * The team of a chosen superior: the leader's name and manager id, the team name and its level
 * (type, as text).
 */
public class TeamBean {

    private String manager_id;
    private String username;
    private String m_name;
    private String type;

    public String getManager_id() {
        return manager_id;
    }

    public String getUsername() {
        return username;
    }

    public String getM_name() {
        return m_name;
    }

    public String getType() {
        return type;
    }
}
