/*
 * Wraps the system endpoint calls: each static method builds a loopj RequestParams, fills it from
 * its arguments and passes it with the Context and the caller's handler to HttpUtil.post, using
 * one HttpStatic endpoint. Nothing is returned and no state is kept between calls, so the methods
 * can be called in any order. Whatever the server answers reaches only the handler, which must
 * parse it and end any busy state the caller started.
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
public class SystemService {
    /**
     * Posts an empty parameter set, so only the endpoint decides what comes back; basic,
     * headlineCost, shopRent, shop_agreement and yhjsm work the same way.
     */
    public static void about_us(Context context, AsyncHttpResponseHandler handler) {
        // Runs before any request object is built, so an offline call costs only the toast; the
        // Context must be able to resolve R.string resources.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        // A fresh RequestParams on every call, so nothing from an earlier request can carry into
        // this one.
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.SYSTEM_ABOUT_US, params, handler);
    }

    /**
     * Same empty request as about_us; building the RequestParams inline sends exactly what a local
     * variable would.
     */
    public static void accessToTheCity(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        HttpUtil.post(context, HttpStatic.ACCESSTOTHECITY, new RequestParams(), handler);
    }

    /**
     * type is sent as given, with no check on its value.
     */
    public static void advertisingExpenses(Context context, String type, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.ADVERTISINGEXPENSES, params, handler);
    }

    /**
     * from names the text wanted: the caller passes its own screen name or a key such as
     * account_management.
     */
    public static void agreement(Context context, String from, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("from", from);
        HttpUtil.post(context, HttpStatic.SYSTEM_AGREEMENT, params, handler);
    }

    public static void basic(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.SYSTEM_BASIC, params, handler);
    }

    /**
     * Both fields are sent as given: an empty content string is not rejected here, so any length
     * or blank-text rule must be enforced by the caller or the server.
     */
    public static void feedback(Context context, String user_id, String content, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("content", content);
        HttpUtil.post(context, HttpStatic.SYSTEM_FEEDBACK, params, handler);
    }

    public static void headlineCost(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.HEADLINECOST, params, handler);
    }

    public static void shopRent(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.SHOPRENT, params, handler);
    }

    public static void shop_agreement(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.SHOP_AGREEMENT, params, handler);
    }

    public static void yhjsm(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.SHOP_YHJSM, params, handler);
    }
}
