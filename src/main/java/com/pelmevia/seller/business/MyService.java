/*
 * Wraps the server calls behind the account screens. Each static method takes string arguments,
 * and sometimes lists of files, packs them into a loopj RequestParams form under the field names
 * its endpoint expects, and passes the form with the caller's AsyncHttpResponseHandler to
 * HttpUtil.post. No state is kept between calls. Every method first asks NetWorkState for a
 * connection; without one it shows a short toast and returns before posting. Results therefore
 * reach the caller only asynchronously through the handler, and parsing them is left to that
 * handler.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * 我的Service实现类
 */

public class MyService {

    /**
     * 我的-我的足迹
     * @param context        上下文对象
     * @param userId         用户ID（必需）
     * @param longitude      经度（必选）
     * @param latitude       纬度（必选）
     * @param page           页数（必选）
     * @param responseHandler 回调接口
     */
    public static void my_browse(Context context, String userId, String longitude,
                                String latitude, String page, AsyncHttpResponseHandler responseHandler){
        // This offline guard opens every method in the class. When it fails, nothing is built or
        // sent and responseHandler is never invoked, so a screen waiting on that handler to end a
        // loading state gets no success or failure callback.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        // A fresh RequestParams per call keeps fields from one request out of the next.
        // Coordinates and page stay strings and are sent exactly as the caller formatted them.
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("longitude", longitude);
        requestParams.put("latitude", latitude);
        requestParams.put("page", page);
        // The post is asynchronous. The method returns at once, and the footprint list arrives
        // later through responseHandler.
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/my_browse", requestParams, responseHandler);
    }

    /**
     * 我的-我的交易
     * @param context        上下文对象
     * @param userId         用户ID（必需）
     * @param page           页数（必需）
     * @param responseHandler 回调接口
     */
    public static void my_transaction(Context context, String userId, String page, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        // This has the same shape as my_browse without coordinates; page is the only paging
        // control, since no limit field is sent.
        requestParams.put("page", page);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/my_transaction", requestParams, responseHandler);
    }

    /**
     * 我的-优惠券
     * @param context        上下文对象
     * @param userId         用户ID（必需）
     * @param type           状态(*必需，1-未使用（默认值） 2-已使用 3-已过期)(销售会员所有优惠券types没有1的状态)
     * @param shopId         商铺ID（可选，为空时，表示所有优惠券，（普通会员所有优惠券types只有1，2 的状态））
     * @param page           页数（*必需）
     * @param responseHandler 回调接口
     */
    public static void my_coupon(Context context, String userId, String type, String shopId, String page, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        // type is passed through unchecked; per the doc, 1 means unused, 2 used and 3 expired.
        requestParams.put("type", type);
        // shopId goes out as shop_id; per the doc, an empty value asks for coupons across all
        // shops.
        requestParams.put("shop_id", shopId);
        requestParams.put("page", page);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/my_coupon", requestParams, responseHandler);
    }

    /**
     * 我的-创建团购
     * @param context        上下文对象
     * @param userId         用户Id(*必需)
     * @param goodsName      商品名称(*必需)
     * @param goodsPrice     商品原价格(*必需)
     * @param price          团购价格(*必需)
     * @param endTime        结束时间(*必需)
     * @param deliveryMode   提货方式(*必需，1-到店自提，2包邮到店)
     * @param img            商品图片(*必需)
     * @param describe       文字描述(*必需)
     * @param responseHandler 回调接口
     */
    public static void user_group(Context context, String userId, String goodsName, String goodsPrice,
                                  String price, String endTime, String deliveryMode, List<File> img,
                                  String describe, List<File> details, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("name", goodsName);
        // The field names do not follow the argument names: goodsPrice is sent as price, and the
        // group price argument is sent as num. The server reads them by these names, so passing
        // the two prices in the wrong order swaps their meaning.
        requestParams.put("price", goodsPrice);
        requestParams.put("num", price);
        requestParams.put("end_time", endTime);
        // deliveryMode per the doc is 1 for pickup in store or 2 for delivery to the store, sent
        // under delivery.
        requestParams.put("delivery", deliveryMode);
        // All file fields share one try block. If any file cannot be opened, the exception is only
        // printed and the remaining img and every details file are skipped, yet the request is
        // still posted.
        try {
            // img is iterated without a null check, so callers must pass a list; an empty list
            // adds no img fields.
            for (int i = 0; i < img.size(); i++) {
                // Files get indexed field names: three images become img[0], img[1] and img[2].
                requestParams.put("img["+i+"]", img.get(i));
            }
            // details is optional: a null or empty list adds no details fields, while a non-empty
            // one is indexed the same way as details[0], details[1] and so on.
            if(details!=null && details.size()!=0){
                for(int i=0;i<details.size();i++){
                    requestParams.put("details["+i+"]", details.get(i));
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // describe is added after the file block, so it is sent even when a file failed to open.
        requestParams.put("describe", describe);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/user_group", requestParams, responseHandler);
    }


    /**
     * 我的-查看订单列表
     * @param context        上下文对象
     * @param userId         用户Id(*必需)
     * @param status         订单状态(*可选,订单状态(0-待付款 1-待发货 2-已发货 3-已完成  （1表示待收货  2表示待评价   3表示待领取  4表示退货/退款）))，不传时间默认为0
     * @param page           页数
     * @param responseHandler 回调接口
     */
    public static void order_lists(Context context, String userId, String status, String page, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        // status goes out under is_status; the doc says the server treats an absent value as 0.
        requestParams.put("is_status", status);
        requestParams.put("page", page);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/order_lists", requestParams, responseHandler);
    }

    /**
     * 我的-待付款操作(取消，付款)
     * @param context        上下文对象
     * @param orderNo        父单号（必需）
     * @param operation      操作( 1 付款 ，2 取消订单  )(必需)
     * @param responseHandler 回调接口
     */
    public static void payment_order(Context context, String orderNo, String operation, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_no", orderNo);
        // operation is not validated here; per the doc, 1 pays and 2 cancels the parent order
        // named by orderNo.
        requestParams.put("operation", operation);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/payment_order", requestParams, responseHandler);
    }

    /**
     * 我的-订单操作(取消，提醒发货，确认收货，删除订单，立即评价，再此购买，申请退货, 申请退款，取消申请，查看退款进度，查看退货进度  )
     * @param context        上下文对象
     * @param orderGoodsId   子单id
     * @param operation      操作(*)1-取消订单 2-付款 3-提醒发货 4-确认收货 5-去评价 6-再此购买 7-申请退货 8-申请退款 9-取消申请  10-查看退款进度 11-查看退货进度
     * @param cancelReason   取消原因(*,operations为1（取消订单）  的时候，reason必传)
     * @param responseHandler 回调接口
     */
    public static void operation(Context context, String orderGoodsId, String operation, String cancelReason, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_goods_id", orderGoodsId);
        requestParams.put("operation", operation);
        // cancel_reason is added for every operation code, not only cancelling; the doc says the
        // server requires it only when operation is 1.
        requestParams.put("cancel_reason", cancelReason);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/operation", requestParams, responseHandler);
    }

    /**
     * 我的-评论(评价)
     * @param context        上下文对象
     * @param orderGoodsId          子单id(必需)
     * @param reputationValue           口碑等级(必需)
     * @param comment         评价内容
     * @param commentImgs          图片数组
     * @param responseHandler 回调接口
     */
    public static void comment(Context context, String orderGoodsId, String reputationValue,
                               String comment, List<File> commentImgs, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_goods_id", orderGoodsId);
        // The rating goes out as score and the text as content.
        requestParams.put("score", reputationValue);
        requestParams.put("content", comment);
        try {
            // commentImgs must be non-null. An unopenable file stops the loop, so later images are
            // dropped while the comment is still posted; two images become img[0] and img[1].
            for (int i = 0; i < commentImgs.size(); i++) {
                requestParams.put("img["+i+"]", commentImgs.get(i));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/comment", requestParams, responseHandler);
    }

    /**
     * 我的-退款
     * @param context        上下文对象
     * @param orderGoodsId   子单id
     * @param refundReason   退款原因
     * @param refundVouchers 退款凭证
     * @param responseHandler 回调接口
     */
    public static void refund(Context context, String orderGoodsId, String refundReason,
                              List<File> refundVouchers, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_goods_id", orderGoodsId);
        // The reason goes out under the field name reason, next to the sub-order id.
        requestParams.put("reason", refundReason);
        try {
            // refundVouchers must be non-null. Each file becomes voucher[i], and a file that
            // cannot be opened ends the loop without stopping the post.
            for (int i = 0; i < refundVouchers.size(); i++) {
                requestParams.put("voucher["+i+"]", refundVouchers.get(i));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/refund", requestParams, responseHandler);
    }

    /**
     * 我的-订单退货列表
     * @param context        上下文对象
     * @param userId         用户ID（必需）
     * @param page           页数（必需）
     * @param responseHandler 回调接口
     */
    public static void return_lists(Context context, String userId, String page, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("page", page);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/return_lists", requestParams, responseHandler);
    }

    /**
     * 我的-退货方式（申请退货相关）
     * @param context        上下文对象
     * @param goodsId        商品ID（必需）
     * @param responseHandler 回调接口
     */
    public static void get_return_method(Context context, String goodsId, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("goods_id", goodsId);
        // Only the goods id is sent; the available return methods come back through the handler,
        // and return_write then submits the chosen one.
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/get_return_method", requestParams, responseHandler);
    }

    /**
     * 申请退货
     * @param context        上下文对象
     * @param orderGoodsId   子订单ID（必需）
     * @param returnMethod   退货方式(如果ID存在说明是商家自己设定的，不存在的话提交申述"自行协调"到后台，后台申请到客服），后台在查看当最后选择的是自行协调时，必须有图片，否则就填写的模板信息为准），取至" 查看退货方式 "  returnmethod_zdy 跟图片必须有其中一项(必需)
     * @param returnNo       物流或其它凭证快递编号（可选）
     * @param returnImg      快递单图片或者其它上传的图片(可选)
     * @param responseHandler 回调接口
     */
    public static void return_write(Context context, String orderGoodsId, String returnMethod,
                                    String returnNo, List<File> returnImg,
                                    AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_goods_id", orderGoodsId);
        // The doc requires either a custom method or an image; nothing here checks that, so an
        // empty returnMethod with no images is still posted.
        requestParams.put("return_method", returnMethod);
        requestParams.put("return_no", returnNo);
        try {
            for (int i = 0; i < returnImg.size(); i++) {
                // Images go under return_img[i]; returnImg must be non-null even though the doc
                // marks it optional, so pass an empty list when there are none.
                requestParams.put("return_img["+i+"]", returnImg.get(i));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/return_write", requestParams, responseHandler);
    }

    /**
     * 我的-我的积分
     * @param context        上下文对象
     * @param userId         用户ID
     * @param page           页数
     * @param responseHandler 回调接口
     */
    public static void integral(Context context, String userId, String page, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", userId);
        requestParams.put("page", page);
        // A plain paged query: only user_id and page are sent.
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/My/integral", requestParams, responseHandler);
    }

    /**
     * 我的-订单扫描二维码自提
     * @param context        上下文对象
     * @param orderGoodsId   子订单ID（必需）
     * @param userId         商家用户ID（必需）
     * @param responseHandler 回调接口
     */
    public static void qrorders(Context context, String orderGoodsId, String userId, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("order_goods_id", orderGoodsId);
        // userId here is the merchant scanning the pickup code, not the buyer who owns the
        // sub-order.
        requestParams.put("user_id", userId);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/my/qrorders", requestParams, responseHandler);
    }

    /**
     * 我的-订单操作记录查询
     * @param context        上下文对象
     * @param id          订单号或退货单号(必需)
     * @param responseHandler 回调接口
     */
    public static void order_log(Context context, String id, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        // One id field serves both kinds of lookup: the value may be an order number or a return
        // number.
        requestParams.put("id", id);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/my/order_log", requestParams, responseHandler);
    }

}
