/*
 * Models a reminder panel: a DataBean of per-category counts and a list of ResDataBean messages.
 * Both nested classes are Serializable, so the whole panel can be serialized together. Nothing
 * builds or checks the data; fields stay null until set.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 提醒面板 实体类
 */

public class MessagePanalBean implements Serializable {

    /**
     * Null until set, so guard getData() before reading counts from it.
     */
    private DataBean data;
    /**
     * Null until set, and the getter returns the stored list itself. Check for null before
     * iterating.
     */
    private List<ResDataBean> resData;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public List<ResDataBean> getResData() {
        return resData;
    }

    public void setResData(List<ResDataBean> resData) {
        this.resData = resData;
    }

    /**
     * A static nested class holds no reference to an outer MessagePanalBean, so it can be created
     * and serialized on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * total_count is its own field, not computed from the other counts, so nothing here keeps
         * it equal to their sum.
         */
        private String total_count;
        private String order_count;
        private String stock_count;
        private String deliver_count;
        private String system_count;

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getSystem_count() {
            return system_count;
        }

        public void setSystem_count(String system_count) {
            this.system_count = system_count;
        }


        public String getOrder_count() {
            return order_count;
        }

        public void setOrder_count(String order_count) {
            this.order_count = order_count;
        }

        public String getStock_count() {
            return stock_count;
        }

        public void setStock_count(String stock_count) {
            this.stock_count = stock_count;
        }

        public String getDeliver_count() {
            return deliver_count;
        }

        public void setDeliver_count(String deliver_count) {
            this.deliver_count = deliver_count;
        }

    }

    /**
     * One reminder entry. The type, content and time are all strings, copied as given.
     */
    public static class ResDataBean implements Serializable {

        private String type;
        private String content;
        /**
         * The time stays a string. Nothing here parses it, so sorting by it relies on its text
         * format.
         */
        private String add_time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }


    }
}
