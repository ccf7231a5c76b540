/*
 * Read-only holder for one bank card's details: there are no setters, so the private fields are
 * filled only by reflection-based deserialization. Serializable lets the whole object be passed
 * between Android components, and every value, including the card type, is a String.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

/**
 * Describe: 银行卡信息
 */
public class BankInfoBean implements Serializable {
    private String bank;//银行编码
    private String bank_name;//银行名称
    private String bank_logo;//银行logo
    private String bank_type;//卡类型
    private String name;//持卡人
    private String number;//卡号(列表显示)
    private String numbers;//卡号
    private String id_card;//身份证号

    public String getBank() {
        return bank;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public String getBank_type() {
        return bank_type;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getId_card() {
        return id_card;
    }
}
