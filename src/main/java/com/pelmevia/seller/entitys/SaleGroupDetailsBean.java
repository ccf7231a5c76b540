/*
 * Read-only details of one group-buy deal: name, price, group size, current joiners, delivery,
 * rules, description, status and two image lists. All counts stay strings, so parse sum and
 * sales_volume before comparing them, for example to tell whether "5" joiners have reached a group
 * size of "10".
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 团购详情
 */
public class SaleGroupDetailsBean {
    private String name;
    private String price;
    private String sum;//成团人数
    private String sales_volume;//已参团人数
    private String delivery;//配送方式
    private String add_time;
    /**
     * Decode the HTML entities before rendering, or the markup shows as literal text.
     */
    private String rule_description;//规则说明(HTML实体编码)
    private String describe;
    private String is_status;//1未接单
    /**
     * Nothing initialises this list or details, so both are null when the data omits them.
     */
    private List<String> img;
    private List<String> details;//详情图片

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSum() {
        return sum;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getRule_description() {
        return rule_description;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIs_status() {
        return is_status;
    }

    public List<String> getImg() {
        return img;
    }

    public List<String> getDetails() {
        return details;
    }
}
