/*
 * Read-only holder for one member's post. Its nested CircleBean carries an id and a name, unlike
 * JoinInfo's name-only CircleBean and the package-level CircleBean, which carries a position.
 */
package com.pelmevia.seller.entitys2;

import java.util.List;

/**
 * A team member's post: name, join time (seconds as text), phone, share percentage as text and
 * the circles in charge.
 */
public class PostInfo {

    private String username;
    private String created_time;
    private String phone;
    private String percentage;
    /**
     * Null until filled. Each entry's circle id is text, so it must be compared with other ids as
     * a string.
     */
    private List<CircleBean> circle;

    public String getUsername() {
        return username;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getPercentage() {
        return percentage;
    }

    public List<CircleBean> getCircle() {
        return circle;
    }

    /**
     * One circle in charge.
     */
    public static class CircleBean {

        private String circle_id;
        private String name;

        public String getCircle_id() {
            return circle_id;
        }

        public String getName() {
            return name;
        }
    }
}
