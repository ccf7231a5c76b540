/*
 * Sends and fetches shop chat traffic: a paged history with one friend, a jianQun call, a paged
 * conversation list, and text or image messages. Each static method builds its own RequestParams
 * and hands it to HttpUtil.post with the caller's handler, so no state is shared and results come
 * back only through that handler. send_img is the only call that attaches a File. If adding that
 * file fails, the failure is only printed and is not reported to the caller, and the message still
 * goes out.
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

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Every method first checks the network; when offline it shows a toast and returns without
 * posting, so the handler gets no callback at all. Each argument goes out under its parameter
 * name, to the HttpStatic endpoint named after the method.
 */
public class ShopChatService {
    public static void get_chat(Context context, String user_id, String friend_user_id, String page, String small_id,
                                AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("friend_user_id", friend_user_id);
        params.put("page", page);
        // page and small_id are both sent on every call; nothing here derives one from the other,
        // so the caller fills both.
        params.put("small_id", small_id);
        HttpUtil.post(context, HttpStatic.SHOPCHAT_GET_CHAT, params, handler);
    }

    public static void jianQun(Context context, String user_id, String type, String shop_id,
                               AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("type", type);
        // type and shop_id are forwarded unchanged, and this method does not check that they
        // belong to user_id.
        params.put("shop_id", shop_id);
        HttpUtil.post(context, HttpStatic.JIANQUN, params, handler);
    }

    public static void lists(Context context, String user_id, String user_type, String shop_id, String page,
                             AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("user_type", user_type);
        params.put("shop_id", shop_id);
        // user_type travels with the list request, so the same user_id can get different lists
        // depending on the type the caller passes.
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.SHOPCHAT_LISTS, params, handler);
    }

    public static void send_img(Context context, String user_id, String friend_user_id, String user_type, File img,
                                AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("friend_user_id", friend_user_id);
        params.put("user_type", user_type);
        // If put throws FileNotFoundException for img, the trace is printed and the post below
        // still runs with the other three fields, so the handler gets the server's answer and not
        // a local error.
        try {
            params.put("img", img);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtil.post(context, HttpStatic.SHOPCHAT_SEND_IMG, params, handler);
    }

    public static void send_text(Context context, String user_id, String friend_user_id, String content,
                                 String user_type, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("friend_user_id", friend_user_id);
        // content is sent as one form field, with no length check, trimming or empty-text guard
        // here.
        params.put("content", content);
        params.put("user_type", user_type);
        HttpUtil.post(context, HttpStatic.SHOPCHAT_SEND_TEXT, params, handler);
    }
}
