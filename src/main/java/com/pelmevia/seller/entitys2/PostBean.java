/*
 * Read-only values of one member plus an edit flag; turnover, income and percentage stay as text
 * and are not parsed here.
 */
package com.pelmevia.seller.entitys2;

/**
 * One team member: manager id, name, phone, and turnover, income and share percentage as text.
 * edit is set by the screen when editing starts.
 */
public class PostBean {

    private String manager_id;
    private String username;
    private String phone;
    private String turnover;
    private String income;
    private String percentage;
    /**
     * Starts false for each loaded row and changes only through setEdit, so a list stays out of
     * edit mode until the screen flips every row.
     */
    private boolean edit;

    public String getManager_id() {
        return manager_id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getIncome() {
        return income;
    }

    public String getPercentage() {
        return percentage;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
