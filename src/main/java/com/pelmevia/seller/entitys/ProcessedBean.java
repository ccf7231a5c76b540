/*
 * Read-only record of one withdrawal request under review: the requester, the bank card, the
 * amount and the review outcome. It has no setters or constructor, so its private fields can only
 * be filled reflectively, as JSON parsers do.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 提现审核
 */
public class ProcessedBean {
    private String id;
    private String type;
    private String name;
    private String cardholder;//持卡人
    private String bank_name;
    private String number;//卡号
    /**
     * These are seconds, so multiply by 1000 before passing the value to millisecond-based Java
     * time APIs such as Date.
     */
    private String add_time;//申请时间(秒)
    /**
     * The amount is kept as text, so parse it before doing any arithmetic.
     */
    private String money;
    private String auditor;//审核人
    private String admin_time;//审核时间(秒)

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCardholder() {
        return cardholder;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getNumber() {
        return number;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getMoney() {
        return money;
    }

    public String getAuditor() {
        return auditor;
    }

    public String getAdmin_time() {
        return admin_time;
    }
}
