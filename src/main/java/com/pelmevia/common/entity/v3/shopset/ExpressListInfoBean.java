/*
 * Editable express entry. The setters let each entry be built on the client before it goes into
 * ShipSettingBean.express_list for saving.
 */
package com.pelmevia.common.entity.v3.shopset;

/**
 * 快递：快递公司、快递员姓名和手机号。
 */
public class ExpressListInfoBean {

    private String courier;
    private String express_name;
    private String express_mobile;

    public String getCourier() {
        return courier;
    }

    public void setCourier(String courier) {
        this.courier = courier;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_mobile() {
        return express_mobile;
    }

    public void setExpress_mobile(String express_mobile) {
        this.express_mobile = express_mobile;
    }
}
