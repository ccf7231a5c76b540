/*
 * Holds five return-status counts as strings, with plain accessors and no derived total.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

public class ReturnNumBean implements Serializable {
    /**
     * The counts are strings, so parse them before adding or comparing. As strings, "10" sorts
     * before "9", and a null value needs its own check.
     */
    private String arbitration;//仲裁
    private String completed;//已完成
    private String refunds;//已退款
    private String returnToReturn;//已退货
    private String toBeTreated;//待处理


    public String getToBeTreated() {
        return toBeTreated;
    }

    public void setToBeTreated(String toBeTreated) {
        this.toBeTreated = toBeTreated;
    }

    public String getReturnToReturn() {
        return returnToReturn;
    }

    public void setReturnToReturn(String returnToReturn) {
        this.returnToReturn = returnToReturn;
    }

    public String getRefunds() {
        return refunds;
    }

    public void setRefunds(String refunds) {
        this.refunds = refunds;
    }

    public String getArbitration() {
        return arbitration;
    }

    public void setArbitration(String arbitration) {
        this.arbitration = arbitration;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }
}
