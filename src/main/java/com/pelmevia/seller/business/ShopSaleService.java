/*
 * Sends a shop's promotion requests: listing activities, creating flash-sale and group-buy
 * activities, listing the shop's group buys, reading one group's details and confirming a group.
 * Every method checks connectivity first. When offline it shows the no-connection toast and
 * returns without calling the handler. When online it posts shop_id, user_id and the method's own
 * fields as plain strings through HttpUtil. No price, count or time is validated here, so
 * formatting them is the caller's job, and results arrive only through the handler.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

public class ShopSaleService {

    /*促销活动列表*/
    public static void lists(Context mContext, String shop_id, String user_id, String type, String page, AsyncHttpResponseHandler mhandler) {
        // type selects which activities are listed, and page is sent as given. No limit is sent,
        // so the page size comes from the server.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopSale/lists";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("type", type);
            params.put("page", page);

            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /*抢购活动添加*/
    public static void set_grab(Context mContext, String shop_id, String user_id, String goods_id, String price, String sum, String is_return, String end_time, AsyncHttpResponseHandler mhandler) {
        // Every value, including price, sum and end_time, goes out as a string exactly as
        // received; is_return is passed through unchanged.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopSale/set_grab";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("goods_id", goods_id);
            params.put("price", price);
            params.put("sum", sum);
            params.put("is_return", is_return);
            params.put("end_time", end_time);

            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /*团购活动添加*/
    public static void set_group(Context mContext, String shop_id, String user_id, String goods_id, String price, String people, String is_return, String end_time, AsyncHttpResponseHandler mhandler) {
        // Builds the same field layout as set_grab for a group-buy activity, but posts it to the
        // group endpoint.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopSale/set_group";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("goods_id", goods_id);
            params.put("price", price);
            // people is sent under the key sum, the same key set_grab uses for its sum argument;
            // no key named people is sent.
            params.put("sum", people);
            params.put("is_return", is_return);
            params.put("end_time", end_time);

            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /*店铺的团购活动列表*/
    public static void group_lists(Context mContext, String shop_id, String user_id, String page, AsyncHttpResponseHandler mhandler) {
        // Requests one page of the shop's group buys. No page size is sent, so the server decides
        // it.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopSale/group_lists";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("page", page);

            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /*团购活动列表详情*/
    public static void group_details(Context mContext, String shop_id, String user_id, String user_group_id, AsyncHttpResponseHandler mhandler) {
        // user_group_id selects one group, and shop_id and user_id accompany it as in the other
        // calls.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopSale/group_details";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("user_group_id", user_group_id);

            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /*确认拼团*/
    public static void group_take(Context mContext, String shop_id, String user_id, String user_group_id, AsyncHttpResponseHandler mhandler) {
        // Sends the same three fields as group_details, shop_id, user_id and user_group_id; only
        // the endpoint differs.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopSale/group_take";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("user_group_id", user_group_id);

            HttpUtil.post(mContext, address, params, mhandler);
        }
    }
}
