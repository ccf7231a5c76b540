/*
 * One selectable return-method label with a checked flag kept locally. The label is fixed at
 * construction, and only the flag can change.
 */
package com.pelmevia.seller.entitys;

/**
 * Describe: 退货方式
 */
public class ReturnMethodBean {
    private String method;
    /**
     * Starts as false, the Java default for a boolean field.
     */
    private boolean check;

    public ReturnMethodBean(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
