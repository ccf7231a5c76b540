/*
 * A two-level read model for a circle's posts: the outer bean carries a list of shops, each shop
 * carries its staff, and both levels hold an edit flag that the screen toggles. Among the staff
 * values only percentage has a setter. An edit screen can therefore change a share in place on the
 * loaded rows while every other value stays as it was read.
 */
package com.pelmevia.seller.entitys2;

import java.util.List;

/**
 * Posts of a circle: the cut-off time as text and one DataBean per shop.
 */
public class PartnerListBean {

    private String time;
    private List<DataBean> data;

    public String getTime() {
        return time;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One shop with its staff. edit is set by the screen when editing starts.
     */
    public static class DataBean {

        private String shop_id;
        private String name;
        private String address;
        private String address_info;
        /**
         * Starts false for each shop. The class does not copy it down to the staff rows, so any
         * mirroring onto SubBean.edit has to be done by the caller.
         */
        private boolean edit;
        /**
         * Null until filled; a shop may also come with an empty staff list.
         */
        private List<SubBean> sub;

        public String getShop_id() {
            return shop_id;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress_info() {
            return address_info;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        /**
         * One staff member of the shop: turnover, income and share percentage as text. edit mirrors the
         * shop's flag.
         */
        public static class SubBean {

            private String sub_id;
            private String username;
            private String turnover;
            private String income;
            private String percentage;
            private boolean edit;

            public String getSub_id() {
                return sub_id;
            }

            public String getUsername() {
                return username;
            }

            public String getTurnover() {
                return turnover;
            }

            public String getIncome() {
                return income;
            }

            public String getPercentage() {
                return percentage;
            }

            /**
             * The only staff value with a setter; it replaces the text as given, without checking
             * that it is a number or within a range.
             */
            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }

            public boolean isEdit() {
                return edit;
            }

            /**
             * Independent of the shop's flag here, so the two stay in step only when the caller
             * sets both.
             */
            public void setEdit(boolean edit) {
                this.edit = edit;
            }
        }
    }
}
