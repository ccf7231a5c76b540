/*
 * Read-only holder for one joining member. Its nested CircleBean keeps only a name and is a
 * separate type from the package-level CircleBean, which also carries a position.
 */
package com.pelmevia.seller.entitys2;

import java.util.List;

/**
 * Details of a member waiting to join: name, phone, application time (seconds as text), share
 * percentage as text and the circles applied for.
 */
public class JoinInfo {

    private String username;
    private String phone;
    private String created_time;
    private String percentage;
    /**
     * Null until filled, so code that iterates it must handle a null list as well as an empty one.
     */
    private List<CircleBean> circle;

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getPercentage() {
        return percentage;
    }

    public List<CircleBean> getCircle() {
        return circle;
    }

    /**
     * One applied circle.
     */
    public static class CircleBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
