/*
 * Splits a shop's data into two read-only nested parts. ShopBean carries the registration record:
 * owner identity, type, location, business manager contact, document images and review state.
 * ShopExtBean carries the settings the shop edits itself: logo, banners, contact, notice, opening
 * hours and return address. Both nested classes are static, so each can be parsed and used without
 * an outer instance. Every value is text, and nested objects and lists are null when the data
 * leaves them out.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 店铺信息
 */
public class ShopInfoBean {
    /**
     * Null when the registration part is missing, so callers must check before reading any nested
     * field.
     */
    private ShopBean shop;//店铺入驻资料
    /**
     * Null when the settings part is missing; check it before reading logo or banner.
     */
    private ShopExtBean shop_ext;//店铺设置

    public ShopBean getShop() {
        return shop;
    }

    public ShopExtBean getShop_ext() {
        return shop_ext;
    }

    /**
     * Registration record of the shop. Codes, coordinates and ids all arrive as strings and must
     * be parsed or compared as text.
     */
    public static class ShopBean {
        private String shop_id;
        private String info_id;//资料id
        private String name;//店铺名称
        /**
         * A text code, so compare it with "1" or "2" rather than with numbers.
         */
        private String shop_type;//1个人 2企业
        private String shop_type_id;//店铺类型id
        private String cate_name;//店铺类型名称
        private String city_id;
        private String address;
        private String address_info;//门牌号
        /**
         * Longitude and latitude are strings. Parse them with Double.parseDouble before placing
         * them on a map; that call throws NumberFormatException on empty text.
         */
        private String longitude;
        private String latitude;
        private String real_name;//店主姓名
        private String phone;
        private String id_card;
        /**
         * The three manager fields describe the assigned business manager, not the shop owner
         * named by real_name.
         */
        private String manager_name;//业务经理
        private String manager_mobile;
        private String manager_id;
        /**
         * The five document fields hold image references as text; nothing in this class loads or
         * checks them.
         */
        private String hand_card_front;//手持身份证
        private String card_front;//身份证正面
        private String card_back;//身份证反面
        private String business_licence;//营业执照
        private String special_licence;//特殊资质
        private String return_method;//退货方式
        /**
         * Only the value 3 is noted. Compare as text and do not treat other values as rejected.
         */
        private String is_check;//3驳回

        public String getShop_id() {
            return shop_id;
        }

        public String getInfo_id() {
            return info_id;
        }

        public String getName() {
            return name;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getShop_type_id() {
            return shop_type_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getCity_id() {
            return city_id;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress_info() {
            return address_info;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getPhone() {
            return phone;
        }

        public String getId_card() {
            return id_card;
        }

        public String getManager_name() {
            return manager_name;
        }

        public String getManager_mobile() {
            return manager_mobile;
        }

        public String getManager_id() {
            return manager_id;
        }

        public String getHand_card_front() {
            return hand_card_front;
        }

        public String getCard_front() {
            return card_front;
        }

        public String getCard_back() {
            return card_back;
        }

        public String getBusiness_licence() {
            return business_licence;
        }

        public String getSpecial_licence() {
            return special_licence;
        }

        public String getReturn_method() {
            return return_method;
        }

        public String getIs_check() {
            return is_check;
        }
    }

    /**
     * Settings the shop edits itself; banner is the only list among them.
     */
    public static class ShopExtBean {
        private String logo;
        private List<String> banner;
        private String contact_people;//联系人
        /**
         * Split on ',' to get each number; text without a comma yields a single number.
         */
        private String contact_phone;//联系电话, 多个用逗号分隔
        private String notice;//店铺公告
        /**
         * A raw JSON string, so reading the hours takes a second parse.
         */
        private String business;//营业时间(JSON字符串)
        private String consignee;//退货收件人
        private String consignee_phone;
        /**
         * The c_ fields describe where returns are sent: the address, door number, coordinates and
         * instructions.
         */
        private String c_address;//退货地址
        private String c_door;//退货门牌号
        /**
         * Return-address coordinates as text; parse them before use, just like the registration
         * coordinates.
         */
        private String c_lat;
        private String c_lng;
        private String c_notice;//退货说明

        public String getLogo() {
            return logo;
        }

        public List<String> getBanner() {
            return banner;
        }

        public String getContact_people() {
            return contact_people;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getNotice() {
            return notice;
        }

        public String getBusiness() {
            return business;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getConsignee_phone() {
            return consignee_phone;
        }

        public String getC_address() {
            return c_address;
        }

        public String getC_door() {
            return c_door;
        }

        public String getC_lat() {
            return c_lat;
        }

        public String getC_lng() {
            return c_lng;
        }

        public String getC_notice() {
            return c_notice;
        }
    }
}
