/*
 * Holds everything a product detail screen reads as four nested parts: Goods for the product, Shop
 * for trading status, Comment for review counts and one sample review, and Select for stock,
 * delivery choices and spec options. The outer class never assigns these parts, so each getter may
 * return null and callers must check before going a level deeper. Delivery appears twice, once as
 * a JSON string in Goods.deliver that needs a second parse and once as ready-made
 * GoodsDetailsDeliver lists in Select. All prices, counts and flags stay as strings to be parsed
 * or compared as text.
 */
package com.pelmevia.seller.entitys;

import java.util.List;

/**
 * Describe: 商品详情
 */
public class GoodsDetailsBean {
    /**
     * Compare it with the literal "grab"; a null or any other value matches nothing.
     */
    private String type;//grab 抢购
    private Goods goods;
    private Shop shop;
    private Comment comment;
    private Select select;

    public String getType() {
        return type;
    }

    public Goods getGoods() {
        return goods;
    }

    public Shop getShop() {
        return shop;
    }

    public Comment getComment() {
        return comment;
    }

    public Select getSelect() {
        return select;
    }

    /**
     * Product data read by the detail screen; any field may be null.
     */
    public static class Goods {
        private String goods_id;
        private String name;
        /**
         * Both prices are strings, so parse them before comparing the sale price with the
         * original.
         */
        private String sale_price;//售价
        private String price;//原价
        private String sales_text;//折扣说明
        private String return_period;//退货天数
        private String free_delivery;
        private String free_time;
        /**
         * Still JSON text; it must be parsed again, unlike Select.deliver, which arrives as
         * objects.
         */
        private String deliver;//可配送方式(JSON字符串)
        private String describe;//商品描述
        /**
         * Main image addresses; kept apart from the detail images in details.
         */
        private List<String> img;
        private List<String> details;//详情图片

        public String getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getSale_price() {
            return sale_price;
        }

        public String getPrice() {
            return price;
        }

        public String getSales_text() {
            return sales_text;
        }

        public String getReturn_period() {
            return return_period;
        }

        public String getFree_delivery() {
            return free_delivery;
        }

        public String getFree_time() {
            return free_time;
        }

        public String getDeliver() {
            return deliver;
        }

        public String getDescribe() {
            return describe;
        }

        public List<String> getImg() {
            return img;
        }

        public List<String> getDetails() {
            return details;
        }
    }

    /**
     * The shop's trading state as seen from this product.
     */
    public static class Shop {
        /**
         * Three separate fields carry business hours, one of them JSON text; nothing here
         * reconciles them, so read the one the screen expects.
         */
        private String business;//营业时间(JSON字符串)
        private String business_hours;
        private String businessHours;
        private String business_status;
        /**
         * When this is "1", reason carries the explanation to show.
         */
        private String is_holiday_rest;//1暂停营业
        private String is_it_open;//1营业中
        private String reason;//暂停营业原因
        private String distance;
        private String address;

        public String getBusiness() {
            return business;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public String getBusinessHours() {
            return businessHours;
        }

        public String getBusiness_status() {
            return business_status;
        }

        public String getIs_holiday_rest() {
            return is_holiday_rest;
        }

        public String getIs_it_open() {
            return is_it_open;
        }

        public String getReason() {
            return reason;
        }

        public String getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * Both the counts per band and the avatar, name, star and content of one review shown as a
     * sample.
     */
    public static class Comment {
        private String all_num;
        private String good_num;
        private String middle_num;
        private String bad_num;
        private String avatar;
        private String username;
        /**
         * A string; parse it before drawing a star rating.
         */
        private String star;
        private String content;

        public String getAll_num() {
            return all_num;
        }

        public String getGood_num() {
            return good_num;
        }

        public String getMiddle_num() {
            return middle_num;
        }

        public String getBad_num() {
            return bad_num;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getStar() {
            return star;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Data needed to choose a variant and a delivery method before ordering.
     */
    public static class Select {
        /**
         * A string; parse it before checking for zero stock.
         */
        private String stock;//库存
        /**
         * Standard delivery methods as objects; each item's select flag is local state.
         */
        private List<GoodsDetailsDeliver> deliver;
        /**
         * Shop-defined delivery methods, kept in a separate list of the same type as deliver.
         */
        private List<GoodsDetailsDeliver> custom_deliver;
        private Standard standard;

        public String getStock() {
            return stock;
        }

        public List<GoodsDetailsDeliver> getDeliver() {
            return deliver;
        }

        public List<GoodsDetailsDeliver> getCustom_deliver() {
            return custom_deliver;
        }

        public Standard getStandard() {
            return standard;
        }
    }

    /**
     * Lists of choices per spec dimension; any list may be null or empty when the product lacks
     * that dimension.
     */
    public static class Standard {
        private List<String> color;
        private List<String> material;
        private List<String> size;

        public List<String> getColor() {
            return color;
        }

        public List<String> getMaterial() {
            return material;
        }

        public List<String> getSize() {
            return size;
        }
    }
}
