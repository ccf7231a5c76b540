/*
 * Read-only entry of the delivery settings history, listed in ShopExtBean.deliver_logs. All values
 * are text.
 */
package com.pelmevia.common.entity.v3.shopset;

/**
 * 配送设置的一条修改记录：修改时间、修改人和账号。
 */
public class DeliverLog {

    private String update_time;
    private String name;
    private String phone;

    public String getUpdate_time() {
        return update_time;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
