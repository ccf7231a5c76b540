/*
 * Sends the seller's order requests: a paged order list filtered by status, and an operation on
 * one ordered item. Both methods follow the same pattern. When offline they show the no-connection
 * toast and skip the request, so the handler is not called; otherwise they post form fields
 * through HttpUtil and report only through the handler.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

public class ShopOrderService {
    /*订单链接*/
    public static void lists(Context mContext, String shop_id, String user_id, String is_status, String page, AsyncHttpResponseHandler mhandler) {
        // is_status and page are passed through as strings.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopOrder/lists";
            RequestParams params = new RequestParams();
            params.put("shop_id", shop_id);
            params.put("user_id", user_id);
            params.put("is_status", is_status);
            params.put("page", page);
            // The page size is fixed at 10 and is not a parameter of this method.
            params.put("limit", 10);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }

    /*执行操作*/
    public static void operation(Context mContext, String order_goods_id, String operation, String user_id, AsyncHttpResponseHandler mhandler) {
        // Sends the chosen operation for one order_goods_id together with user_id; no shop_id is
        // included.
        boolean isConnected = NetWorkState.isNetworkConnected(mContext);
        if (!isConnected) {
//            显示提示信息
            ToastUtil.showShortToast(mContext, mContext.getString(R.string.no_net_connnected));
        } else {
            String address = "http://www.shop-api.example/index.php/Home/ShopOrder/operation";
            RequestParams params = new RequestParams();
            params.put("order_goods_id", order_goods_id);
            params.put("operation", operation);
            params.put("user_id", user_id);
            HttpUtil.post(mContext, address, params, mhandler);
        }
    }
}
