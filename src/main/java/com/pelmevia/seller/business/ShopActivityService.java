/*
 * Sends merchant activity, headline and banner requests to the server, following the same pattern
 * as the other service classes. Each static method checks the connection, toasts and returns
 * without posting when offline, then builds a RequestParams form and hands it to HttpUtil.post
 * with the caller's handler. No state is shared between calls. The list endpoints always add a
 * fixed limit of 10, so callers control paging only through page. publish_headline and
 * publish_banner take a city_id, and get_cityid_by_name is the call here that looks one up from a
 * city name.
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
 * 商家活动Service实现类
 */

public class ShopActivityService {

    /**
     * 商家活动-新增
     * @param context        上下文对象
     * @param shopId         商铺ID (必须)
     * @param userId         用户ID  （*必需）
     * @param activityName   活动名字（*必需）
     * @param address        地址   （*必需）
     * @param longitude      经度   （*必需）
     * @param latitude       纬度   （*必需）
     * @param activityStart  活动-开始时间（*必需）
     * @param activityEnd    活动-结束时间 (可选)
     * @param activityImg    活动-图片(*多张)(可选)
     * @param activityIntroduction    活动 -  介绍内容(*必需)
     * @param activityAddresInfo      活动 -  地址说明(*可选)
     * @param activityId              活动 标识(*必需)
     * @param responseHandler 回调接口
     */
    public static void add(Context context, String shopId, String userId,
                           String activityName, String address,
                           String longitude, String latitude, String activityStart,
                           String activityEnd, List<File> activityImg, String activityIntroduction,
                           String activityAddresInfo, String activityId, AsyncHttpResponseHandler responseHandler){
        // When offline, the toast is shown and the handler is never called, so the caller must not
        // wait on it.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("shop_id", shopId);
        requestParams.put("user_id", userId);
        requestParams.put("name", activityName);
        requestParams.put("address", address);
        requestParams.put("longitude", longitude);
        requestParams.put("latitude", latitude);
        // start and end are sent as the strings given; no parsing or ordering check happens here,
        // and an omitted end is still put.
        requestParams.put("start", activityStart);
        requestParams.put("end", activityEnd);
        try {
            // Unlike the file loops in MyService, the null test sits in the loop condition, so a
            // null activityImg simply sends no img fields. A file that cannot be opened ends the
            // loop, and the activity is still posted.
            for (int i = 0; activityImg != null && i < activityImg.size(); i++) {
                requestParams.put("img["+i+"]", activityImg.get(i));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        requestParams.put("intro", activityIntroduction);
        requestParams.put("address_info", activityAddresInfo);
        // The activity_id field is added on every add call; the doc marks it required.
        requestParams.put("activity_id", activityId);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/ShopActivity/add", requestParams, responseHandler);
    }

    /**
     * 商家活动-列表
     * @param context        上下文对象
     * @param shopId         商铺id 不传则是该用户所有商铺
     * @param userId         用户ID  （*可选）
     * @param page           页数(必需)
     * @param responseHandler 回调接口
     */
    public static void lists(Context context, String shopId, String userId,
                            String page, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("shop_id", shopId);
        requestParams.put("user_id", userId);
        requestParams.put("page", page);
        // The page size is fixed at 10 in code, so the caller cannot change how many items come
        // back per page.
        requestParams.put("limit", 10);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/ShopActivity/lists", requestParams, responseHandler);
    }

    /**
     * 头条列表
     * @param context 上下文对象
     * @param shopId 商铺ID，不填，前台默认显示所有商家满足条件的，不是已选城市满足条件的
     * @param page 页码
     * @param resHandler 回调接口
     */
    public static void get_headline_list(Context context, String shopId, String page, AsyncHttpResponseHandler resHandler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }

        RequestParams params = new RequestParams();
        // Per the doc, an empty shop_id returns headlines from all matching merchants.
        params.put("shop_id", shopId);
        params.put("page", page);
        params.put("limit", 10);
        // Headlines and banners use the V2Shop route, while activities use the ShopActivity route.
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/V2Shop/getHeadlineList", params, resHandler);
    }

    /**
     * 头条详细信息
     * @param context 上下文对象
     * @param id 头条id
     * @param resHandler 回调接口
     */
    public static void get_headline_info(Context context, String id, AsyncHttpResponseHandler resHandler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        // One id selects the headline whose details come back through the handler.
        params.put("id", id);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/V2Shop/getHeadlineInfo", params, resHandler);
    }

    /**
     * 轮播图详细信息
     * @param context
     * @param id
     * @param resHandler
     */
    public static void get_banner_info(Context context, String id, AsyncHttpResponseHandler resHandler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        // The same single-id request shape is used for banners.
        params.put("id", id);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/V2Shop/getBannerInfo", params, resHandler);
    }

    /**
     * 轮播图列表
     * @param context 上下文对象
     * @param shopId 商铺ID，不填，前台默认显示所有商家满足条件的，不是已选城市满足条件的
     * @param page 页码
     * @param resHandler 回调接口
     */
    public static void get_banner_list(Context context, String shopId, String page, AsyncHttpResponseHandler resHandler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("shop_id", shopId);
        params.put("page", page);
        // Banner lists use the same fixed page size of 10 as the other lists.
        params.put("limit", 10);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/V2Shop/getBannerList", params, resHandler);
    }

    /**
     * 商家活动-删除
     * @param context        上下文对象
     * @param shopId         商铺id（必需）
     * @param userId         用户ID（必需）
     * @param activityId     活动id (必须)
     * @param responseHandler 回调接口
     */
    public static void del(Context context, String shopId, String userId,
                           String activityId, AsyncHttpResponseHandler responseHandler){
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("shop_id", shopId);
        requestParams.put("user_id", userId);
        // shop_id, user_id and activity_id are sent together to identify which activity to delete.
        requestParams.put("activity_id", activityId);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/ShopActivity/del", requestParams, responseHandler);
    }

    /**
     * 发布广告费用
     * @param context 上下文
     */
    public static void get_headline_price(Context context, AsyncHttpResponseHandler resHandler) {

        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }

        // The form is left empty because the price request carries no fields.
        RequestParams params= new RequestParams();
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/V2Shop/getHeadlinePrice", params, resHandler);
    }

    /**
     * 通过城市名称获取城市ID，只针对商家

     * @param resHandler 回调接口
     */
    public static void get_cityid_by_name(Context context, String city_name, AsyncHttpResponseHandler resHandler) {

        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }

        RequestParams params= new RequestParams();
        // Only the name is sent; the matching city id returns through the handler for later use as
        // city_id.
        params.put("city_name", city_name);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/V2Shop/getCityIdByName", params, resHandler);
    }

    /**
     * 发布头条
     * @param context
     * @param city_id
     * @param shop_id
     * @param title
     * @param content
     * @param start_time
     * @param end_time
     * @param id
     * @param resHandler
     */
    public static void publish_headline(Context context, String city_id, String shop_id,
                                        String title, String content, String start_time, String end_time, String id,
                                        AsyncHttpResponseHandler resHandler) {

        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }

        RequestParams params= new RequestParams();
        params.put("city_id", city_id);
        params.put("shop_id", shop_id);
        params.put("title", title);
        params.put("content", content);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        // The id argument goes out under headline_id.
        params.put("headline_id", id);
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/V2Shop/publishHeadline", params, resHandler);
    }

    /**
     * 发布轮播图
     * @param context
     * @param city_id
     * @param shop_id
     * @param title
     * @param start_time
     * @param end_time
     * @param id
     * @param picture
     * @param resHandler
     */
    public static void publish_banner(Context context, String city_id, String shop_id,
                                      String title, String start_time, String end_time, String id, File picture,
                                      AsyncHttpResponseHandler resHandler) {

        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }

        RequestParams params= new RequestParams();
        params.put("city_id", city_id);
        params.put("shop_id", shop_id);
        params.put("title", title);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        // The id argument goes out under banner_id.
        params.put("banner_id", id);
        // Only one picture is sent. If it cannot be opened, the exception is printed and the
        // banner is posted without a picture field.
        try {
            params.put("picture", picture);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, "http://www.seller.example/index.php/Home/V2Shop/publishBanner", params, resHandler);
    }

}
