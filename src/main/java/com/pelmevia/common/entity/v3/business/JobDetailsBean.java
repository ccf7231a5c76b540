/*
 * Read-only details for one team member. The circles they handle are nested as CircleBean items in
 * the circle list.
 */
package com.pelmevia.common.entity.v3.business;

import java.util.List;

/**
 * 团队成员的职务详情：姓名、加入时间（秒，文本）、电话和负责的商圈。
 */
public class JobDetailsBean {

    private String username;
    private String created_time;
    private String phone;
    /**
     * There is no initializer, so the list stays null unless parsing fills it. Check it before
     * iterating.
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

    public List<CircleBean> getCircle() {
        return circle;
    }

    /**
     * 负责的一个商圈。
     */
    public static class CircleBean {

        /**
         * The identifier is kept as text, so compare it with equals rather than ==.
         */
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
