/*
 * Read-only holder for one staff member's details, with a nested SubBean list for colleagues. That
 * nested SubBean is a distinct type from the package-level SubBean and from PartnerListBean's,
 * although all three carry a percentage as text.
 */
package com.pelmevia.seller.entitys2;

import java.util.List;

/**
 * A staff member's job details: name, update time (seconds as text), phone, turnover and income
 * as text, and the other staff under the same post.
 */
public class PartnerInfoBean {

    private String username;
    private String update_time;
    private String phone;
    private String turnover;
    private String income;
    /**
     * Null until filled, so code that lists colleagues must handle both a null list and an empty
     * one.
     */
    private List<SubBean> sub;

    public String getUsername() {
        return username;
    }

    public String getUpdate_time() {
        return update_time;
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

    public List<SubBean> getSub() {
        return sub;
    }

    /**
     * Another staff member: name, phone and share percentage as text.
     */
    public static class SubBean {

        private String username;
        private String phone;
        private String percentage;

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getPercentage() {
            return percentage;
        }
    }
}
