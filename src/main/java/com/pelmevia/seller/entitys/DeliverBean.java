/*
 * Holds delivery settings as strings plus a list of OtherSetBean entries. The constructor seeds
 * that list with three fresh OtherSetBean objects, so code can read or fill slots 0 to 2 on a new
 * bean without adding them first.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeliverBean implements Serializable {
    private String is_deliver;
    private String deliver_range;
    private String deliver_price;
    private String deliver_time;
    private String is_since;
    private List<OtherSetBean> other;

    /**
     * Because three entries are pre-filled, other.get(2) works on a new bean. Once setOther runs,
     * the seeded list is replaced and the size follows whatever list was passed in, which may be
     * null or shorter.
     */
    public DeliverBean() {
        other = new ArrayList<OtherSetBean>();
        other.add(new OtherSetBean());
        other.add(new OtherSetBean());
        other.add(new OtherSetBean());
    }

    public String getIs_deliver() {
        return is_deliver;
    }

    public void setIs_deliver(String is_deliver) {
        this.is_deliver = is_deliver;
    }

    public String getDeliver_range() {
        return deliver_range;
    }

    public void setDeliver_range(String deliver_range) {
        this.deliver_range = deliver_range;
    }

    public String getDeliver_price() {
        return deliver_price;
    }

    public void setDeliver_price(String deliver_price) {
        this.deliver_price = deliver_price;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }

    public String getIs_since() {
        return is_since;
    }

    public void setIs_since(String is_since) {
        this.is_since = is_since;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by callers show up in this bean.
     */
    public List<OtherSetBean> getOther() {
        return other;
    }

    public void setOther(List<OtherSetBean> other) {
        this.other = other;
    }
}
