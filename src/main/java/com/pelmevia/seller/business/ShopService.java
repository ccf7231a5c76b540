/*
 * Gathers the shop-side requests: shop info and type lookups, order-related prompts, payment calls
 * for an order, banner and headline payments, the shop application with five image files, review
 * status, shop switching and sub-account management. Every method is static and stateless and
 * builds one RequestParams per call, so calls may run in any order and results come back only
 * through the handler. The payment calls share the order_sn and way pair, and payShopCreate also
 * sends user_id. shopApply is the only request with files; each file is added in its own try
 * block, so one failure does not stop the rest.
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
public class ShopService {
    public static void draftRatio(Context context, String shop_id, String user_id, String page,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        // page is sent as text next to shop_id and user_id, so the caller pages this the same way
        // as the list calls.
        params.put("page", page);
        HttpUtil.post(context, HttpStatic.DRAFTRATIO, params, handler);
    }

    public static void get_shop_info(Context context, String shop_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        HttpUtil.post(context, HttpStatic.GET_SHOP_INFO, params, handler);
    }

    public static void get_shop_type(Context context, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        // No field is put; only the endpoint and the handler set this request apart from the
        // others.
        RequestParams params = new RequestParams();
        HttpUtil.post(context, HttpStatic.SHOP_GET_SHOP_TYPE, params, handler);
    }

    public static void order_quantity_prompt(Context context, String shop_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        // Only shop_id is sent, so every call for the same shop builds the same request.
        params.put("shop_id", shop_id);
        HttpUtil.post(context, HttpStatic.ORDER_QUANTITY_PROMPT, params, handler);
    }

    public static void payShopCreate(Context context, String order_sn, String user_id, String way,
                                     AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_sn", order_sn);
        params.put("user_id", user_id);
        // Unlike pay_banner and pay_headline, this call also sends user_id; all three pass
        // order_sn and way as plain strings without checking them.
        params.put("way", way);
        HttpUtil.post(context, HttpStatic.PAY_SHOP_CREATE, params, handler);
    }

    public static void pay_banner(Context context, String order_sn, String way, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_sn", order_sn);
        params.put("way", way);
        // pay_banner and pay_headline build identical field sets and differ only in endpoint, so a
        // mix-up of the two would not be caught here.
        HttpUtil.post(context, HttpStatic.PAY_BANNER, params, handler);
    }

    public static void pay_headline(Context context, String order_sn, String way, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("order_sn", order_sn);
        params.put("way", way);
        HttpUtil.post(context, HttpStatic.PAY_HEADLINE, params, handler);
    }

    public static void return_order_number(Context context, String shop_id, String user_id,
                                           AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        // return_order_number sends user_id as well as shop_id, while order_quantity_prompt sends
        // only shop_id.
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.RETURN_ORDER_NUMBER, params, handler);
    }

    public static void shopApply(Context context, String user_id, String name, String shop_type, String storekeeper,
                                 String shop_type_id, String address, String door_no, String phone, String id_card,
                                 String longitude, String latitude, String district, String shop_id, File id_card_1,
                                 File id_card_2, File shouchi, File yingye, File special, String manager_id,
                                 AsyncHttpResponseHandler handler) {
        // The network check runs before any field or File is touched, so an offline shopApply
        // never tries to read its image files.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("name", name);
        params.put("shop_type", shop_type);
        params.put("storekeeper", storekeeper);
        params.put("shop_type_id", shop_type_id);
        params.put("address", address);
        params.put("door_no", door_no);
        params.put("phone", phone);
        params.put("id_card", id_card);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("district", district);
        // shop_id is put with the other text fields; this method sends whatever the caller passes
        // and does not check whether it is empty.
        params.put("shop_id", shop_id);
        // Each file has its own try block, so a FileNotFoundException on id_card_1 skips only that
        // part; id_card_2, shouchi, yingye and special are still tried in turn.
        try {
            params.put("id_card_1", id_card_1);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            params.put("id_card_2", id_card_2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            params.put("shouchi", shouchi);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            params.put("yingye", yingye);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            params.put("special", special);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // manager_id is put after the files and outside any try block, so it is sent even if every
        // file put failed.
        params.put("manager_id", manager_id);
        // The post runs whatever happened with the files, so a request missing one or more images
        // is still sent, and the server's reply, not a local error, tells the caller.
        HttpUtil.post(context, HttpStatic.SHOP_APPLY, params, handler);
    }

    public static void shop_isexamine(Context context, String shop_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        // Only shop_id is sent, so repeated calls for one shop build identical requests.
        HttpUtil.post(context, HttpStatic.SHOP_ISEXAMINE, params, handler);
    }

    public static void shop_switch(Context context, String user_id, String keyword, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        // keyword is sent as given; an empty keyword is not replaced or skipped here.
        params.put("keyword", keyword);
        HttpUtil.post(context, HttpStatic.SHOP_SWITCH, params, handler);
    }

    /**
     * code is the comma-joined list of permission codes.
     */
    public static void subaccount_act(Context context, String shop_id, String user_id, String code,
                                      AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        // For codes 1, 3 and 7 the caller passes "1,3,7"; this method does not split, sort or
        // remove duplicates, so "1,1" goes out exactly as written.
        params.put("code", code);
        HttpUtil.post(context, HttpStatic.SUBACCOUNT_ACT, params, handler);
    }

    /**
     * sub_ids is comma-joined by the caller.
     */
    public static void subaccount_del(Context context, String shop_id, String sub_ids,
                                      AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        // For two sub-accounts the caller passes text such as "12,15"; an empty string is not
        // caught here, so only the server's reply shows whether anything was removed.
        params.put("sub_ids", sub_ids);
        HttpUtil.post(context, HttpStatic.SUBACCOUNT_DEL, params, handler);
    }

    public static void subaccount_list(Context context, String shop_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        // Only shop_id is sent; the list is fetched whole, with no page field.
        params.put("shop_id", shop_id);
        HttpUtil.post(context, HttpStatic.SUBACCOUNT_LIST, params, handler);
    }
}
