/*
 * Wraps five server calls: search, map search, shop details, goods details and the comment list.
 * Each static method checks connectivity, packs its arguments into RequestParams and posts them
 * through HttpUtil, passing the reply to the caller's AsyncHttpResponseHandler. When the device is
 * offline, a short toast is shown and the method returns before any request, so the handler
 * receives nothing. All arguments are strings sent unchanged, and the only value this class adds
 * itself is the backstage parameter in goods_details.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

public class IndexInfosService {

    /**
     * 搜索
     */
    public static void search(
            Context context,
            String city_name,        //城市名称
            String longitude,        //所在地经度
            String latitude,        //所在地纬度
            String keywords,        //关键词
            String price,        //综合排序
            String sales,        //销量
            String distance,        //距离
            String more_service,        //更多服务
            String price_range,        //价格区间
            String brand,        //品牌
            String size,        //大小
            String color,        //颜色
            String material,        //材质
            String page,        //当前页
            AsyncHttpResponseHandler responseHandler) {
        // Offline guard used by every method here: show the toast, then return without calling the
        // handler.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,
                    context.getString(R.string.no_net_connnected));
            return;
        }

        // 将参数放进去
        RequestParams params = new RequestParams();
        // Every filter key is added on each call and the class fills in no defaults, so callers
        // must supply the values the server expects for filters they are not using.
        params.put("city_name", city_name);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("keywords", keywords);
        params.put("price", price);
        params.put("sales", sales);
        params.put("distance", distance);
        params.put("more_service", more_service);
        params.put("price_range", price_range);
        params.put("brand", brand);
        params.put("size", size);
        params.put("color", color);
        params.put("material", material);
        params.put("page", page);

        // Results are paged by the page argument alone, since no limit is sent, unlike the
        // statistics calls that fix it at 10.
        HttpUtil.post(
                context,
                "https://www.seller-api.example/index.php/Home/IndexInfos/search",
                params, responseHandler);
    }

    /**
     * 地图查询
     */
    public static void map_search(
            Context context,
            String keywords,        //关键词
            String coordinate,        //所在范围坐标
            String condition,        //类型
            AsyncHttpResponseHandler responseHandler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,
                    context.getString(R.string.no_net_connnected));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("keywords", keywords);
        // The coordinate is passed as a single string, so its format is entirely up to the caller
        // and the server.
        params.put("coordinate", coordinate);
        params.put("condition", condition);
        HttpUtil.post(
                context,
                "https://www.seller-api.example/index.php/Home/IndexInfos/map_search",
                params, responseHandler);
    }

    /**
     * 商家详情页面
     */
    public static void shop_details(
            Context context,
            String shop_id,        //商家id
            String longitude,        //所在地经度
            String latitude,        //所在地纬度
            String page,        //页码
            AsyncHttpResponseHandler responseHandler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,
                    context.getString(R.string.no_net_connnected));
            return;
        }

        // Sends the shop id together with the caller's longitude and latitude and a page number,
        // with no other fields added.
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("page", page);
        HttpUtil.post(
                context,
                "https://www.seller-api.example/index.php/Home/IndexInfos/shop_details",
                params, responseHandler);
    }

    /**
     * 商品详情页面
     */
    public static void goods_details(
            Context context,
            String goods_id,            //商品id
            String longitude,        //所在地经度
            String latitude,        //所在地纬度
            String goods_group_id,    //商品组id
            AsyncHttpResponseHandler responseHandler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,
                    context.getString(R.string.no_net_connnected));
            return;
        }

        // 将参数放进去
        RequestParams params = new RequestParams();
        params.put("goods_id", goods_id);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("goods_group_id", goods_group_id);
        // Fixed value of 1 sent on every goods_details call, which callers cannot change; this is
        // also the only request here that goes to the V3IndexInfos path.
        params.put("backstage", "1");
        HttpUtil.post(
                context,
                "https://www.seller-api.example/index.php/Home/V3IndexInfos/V3goods_details",
                params, responseHandler);
    }

    /**
     * 获取评论列表
     */
    public static void comment_lists(
            Context context,
            String goods_id,            //商品id
            String type,        //评论类型
            String page,        //当前页数
            AsyncHttpResponseHandler responseHandler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,
                    context.getString(R.string.no_net_connnected));
            return;
        }

        // 将参数放进去
        RequestParams params = new RequestParams();
        // The type argument is sent as given, with no check against any allowed set.
        params.put("goods_id", goods_id);
        params.put("type", type);
        params.put("page", page);
        HttpUtil.post(
                context,
                "https://www.seller-api.example/index.php/Home/IndexInfos/comment_lists",
                params, responseHandler);
    }

}
