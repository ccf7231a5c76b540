/*
 * Serializable pair linking a manager_id to a percentage, both strings that start null. Nothing
 * here checks that percentage is numeric or within any range.
 */
package com.pelmevia.seller.entitys2;

import java.io.Serializable;

public class ManagerSetBean implements Serializable {

    private String manager_id;
    private String percentage;

    public String getManager_id() {
        return manager_id;
    }

    public void setManager_id(String manager_id) {
        this.manager_id = manager_id;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }
}
