/*
 * Holds seven goods-listing settings, all as strings, behind plain accessors. Nothing here
 * interprets the values, so their meaning and allowed codes are decided wherever they are read or
 * written.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;

public class RememberBean implements Serializable {
    /**
     * Even the yes/no style settings are strings, so compare them with equals against the expected
     * code, never with ==.
     */
    private String deliver; // 配送
    private String standard; // 多型号
    private String return_method; // 不退换
    private String sales; // 销量
    /**
     * The stock and stock_alert values are strings, so compare them only after parsing. As
     * strings, "100" would sort before "20".
     */
    private String stock; // 库存
    private String stock_alert; // 库存警报
    /**
     * The time limit is kept as text with no unit or range check here.
     */
    private String return_period; // 退换货时限

    public String getDeliver() {
        return deliver;
    }

    public void setDeliver(String deliver) {
        this.deliver = deliver;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getReturn_method() {
        return return_method;
    }

    public void setReturn_method(String return_method) {
        this.return_method = return_method;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStock_alert() {
        return stock_alert;
    }

    public void setStock_alert(String stock_alert) {
        this.stock_alert = stock_alert;
    }

    public String getReturn_period() {
        return return_period;
    }

    public void setReturn_period(String return_period) {
        this.return_period = return_period;
    }
}
