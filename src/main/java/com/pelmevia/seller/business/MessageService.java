/*
 * Handles the message screens: deleting messages of a type, reading the unread count, paging
 * through a list by type, loading the panel and sending a count for a shop. Each static method
 * builds a fresh RequestParams, so no state is shared and the panel and unread count may be
 * requested in either order. Every method returns void, and results come back only through the
 * caller's handler. type and page are plain strings passed straight through, so the caller is
 * responsible for their format.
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
public class MessageService {
    public static void delMessage(Context context, String user_id, String type, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        // type is forwarded unchanged; which messages it selects is decided by the server, not by
        // this method.
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.DELMESSAGE, params, handler);
    }

    public static void getUnreadCount(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        // Only user_id is sent, so two calls for the same user build identical requests.
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.GETUNREADCOUNT, params, handler);
    }

    public static void messageList(Context context, String user_id, String type, String page,
                                   AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        // page is text, not an int; nothing here remembers the current page, so a caller paging
        // forward must itself turn "1" into "2" before the next call.
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.MESSAGELIST, params, handler);
    }

    public static void messagePanel(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.MESSAGEPANEL, params, handler);
    }

    public static void send_count(Context context, String user_id, String shop_id, String type,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        // send_count is the only call here that also sends shop_id, so the caller must have a shop
        // selected before calling it.
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.SEND_COUNT, params, handler);
    }
}
