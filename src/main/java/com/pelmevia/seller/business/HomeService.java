/*
 * Three static request builders. Each packs its arguments into a new RequestParams and posts them
 * through HttpUtil, leaving the response entirely to the caller's handler. No state is kept
 * between calls, and no value is checked or converted.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.commons.HttpStatic;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

/**
 * Every method first checks the network; when offline it shows a toast and returns without
 * posting, so the handler gets no callback at all. Each argument goes out under its parameter
 * name, to the HttpStatic endpoint named after the method.
 */
public class HomeService {
    /**
     * All three arguments are plain Strings taken in this order. Swapping two of them still
     * compiles but sends each value under the wrong field.
     */
    public static void getActList(Context context, String user_id, String sub_type, String shop_id,
                                  AsyncHttpResponseHandler handler) {
        // The offline check runs before any params are built, so nothing is queued to send later.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("sub_type", sub_type);
        params.put("shop_id", shop_id);
        HttpUtil.post(context, HttpStatic.GETACTLIST, params, handler);
    }

    public static void getSubShop(Context context, String user_id, String shop_name, String type,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_name", shop_name);
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.GETSUBSHOP, params, handler);
    }

    /**
     * identity is sent exactly as given. It is not checked against any set of values, and nothing
     * about the switch is stored locally.
     */
    public static void switchIdentity(Context context, String user_id, String identity,
                                      AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("identity", identity);
        HttpUtil.post(context, HttpStatic.SWITCHIDENTITY, params, handler);
    }
}
