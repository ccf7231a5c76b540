/*
 * Holds one return or refund record: shop identity, the goods line, refund amounts and times,
 * status, and the buyer's return details with image lists. Every value is stored as given, strings
 * or lists of strings, and no method derives, converts or checks anything. The getters are ordered
 * differently from the fields but match one to one.
 */
package com.pelmevia.seller.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 退款退货列表
 */

public class ReturnListsBean implements Serializable {
    /**
     * The shop and user ids are strings, so match them with equals.
     */
    private String shop_id;//店铺id
    private String shop_name;//店铺名称
    private String shop_user_id;//用户id


    /**
     * The goods fields describe the single order line behind this return.
     */
    private String img;//商品图片
    private String name;//商品名称
    /**
     * The quantity is a string, so parse it before multiplying by a price.
     */
    private String  number;//商品数量
    private String goods_id;//商品id
    private String order_goods_id;//订单商品id
    private String brand;//品牌
    private String model;//型号
    private String cancel_reason;//撤销原因
    private String tk_time;//退款时间
    /**
     * This is a single string, separate from the return_voucher image list further down; the two
     * are set independently.
     */
    private String voucher;//客服和商家协商记录
    private String return_person;//申请退款人
    /**
     * The refundable amount is a string and is not linked to pay_price here, so callers must parse
     * both before comparing them.
     */
    private String refundable_person;//可退款金额
    private String return_time;//申请退款时间

    /**
     * This has no comment and is only stored and returned; nothing here ties it to refund_status.
     */
    private String status_font;
    /**
     * The status is a string code. Compare with equals, for example
     * "2".equals(getRefund_status()), which is false for null rather than throwing.
     */
    private String refund_status;//0客户已撤销1客户未填退货物流,2客户已退货退款,3平台同意退货退款

    /**
     * pay_price is stored separately, not computed from single_price times number. With
     * single_price "10" and number "3", nothing here sets pay_price to "30"; the source must
     * supply it.
     */
    private String single_price;//单价
    private String pay_price;//总计金额
    private String explain;//退货说明
    private String is_return;//是否是退货
    private String return_method;//退货方式
    private String return_no;//退货单号
    /**
     * Both lists stay null until set, and their getters return the stored list itself, so check
     * for null before iterating. Changes a caller makes affect this record.
     */
    private List<String> return_img;//退货商品图片
    private List<String> return_voucher;//退款凭证
    /**
     * The reason is free text kept apart from explain and cancel_reason; each is set on its own.
     */
    private String return_reason;//退款原因

    public String getReturn_person() {
        return return_person;
    }

    public void setReturn_person(String return_person) {
        this.return_person = return_person;
    }

    public String getRefundable_person() {
        return refundable_person;
    }

    public void setRefundable_person(String refundable_person) {
        this.refundable_person = refundable_person;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }

    public String getTk_time() {
        return tk_time;
    }

    public void setTk_time(String tk_time) {
        this.tk_time = tk_time;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getShop_user_id() {
        return shop_user_id;
    }

    public void setShop_user_id(String shop_user_id) {
        this.shop_user_id = shop_user_id;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getStatus_font() {
        return status_font;
    }

    public void setStatus_font(String status_font) {
        this.status_font = status_font;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public void setOrder_goods_id(String order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getReturn_reason() {
        return return_reason;
    }

    public void setReturn_reason(String return_reason) {
        this.return_reason = return_reason;
    }

    public List<String> getReturn_voucher() {
        return return_voucher;
    }

    public void setReturn_voucher(List<String> return_voucher) {
        this.return_voucher = return_voucher;
    }

    public String getIs_return() {
        return is_return;
    }

    public void setIs_return(String is_return) {
        this.is_return = is_return;
    }

    public String getReturn_method() {
        return return_method;
    }

    public void setReturn_method(String return_method) {
        this.return_method = return_method;
    }

    public String getReturn_no() {
        return return_no;
    }

    public void setReturn_no(String return_no) {
        this.return_no = return_no;
    }

    public List<String> getReturn_img() {
        return return_img;
    }

    public void setReturn_img(List<String> return_img) {
        this.return_img = return_img;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
