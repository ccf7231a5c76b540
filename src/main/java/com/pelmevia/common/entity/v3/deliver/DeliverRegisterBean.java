/*
 * Read-only row in the rider registration review list. It holds the applicant's details, the area,
 * and who reviewed the application and when. Every value, including age and status, is text, so
 * callers parse or compare strings themselves.
 */
package com.pelmevia.common.entity.v3.deliver;

/**
 * 配送员注册审核列表的一行；status "1" 已通过，"2" 被驳回。
 */
public class DeliverRegisterBean {

    private String user_id;
    private String name;
    private String sex;
    private String age;
    private String head;
    private String add_time;
    private String area_name;
    private String audit_name;
    private String audit_phone;
    private String audit_time;
    private String status;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getHead() {
        return head;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getAudit_name() {
        return audit_name;
    }

    public String getAudit_phone() {
        return audit_phone;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public String getStatus() {
        return status;
    }
}
