/*
 * A product category row whose name and count can be edited locally before the list is sent back.
 * Gson writes fields by name, so renaming a field changes the JSON key that is sent.
 */
package com.pelmevia.common.entity.v3.good_manager;

/**
 * 店铺的一个商品分类：分类编号（"0" 是“全部”）、名称和商品数（文本的整数）。
 * 保存分类时整张列表用 Gson 转成 JSON 发回服务器。
 */
public class GoodManagerKindBean {

    private String cate_id;
    private String cate_name;
    private String count;

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
