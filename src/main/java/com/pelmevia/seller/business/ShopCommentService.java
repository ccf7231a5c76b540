/*
 * Lists a shop's comments page by page and posts a reply to one comment. Both static methods put
 * shop_id and user_id first, then pass a fresh RequestParams to HttpUtil.post with the caller's
 * handler, so results return only through that handler. A reply needs a comment_id that this class
 * never looks up or checks against shop_id.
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
public class ShopCommentService {
    public static void lists(Context context, String shop_id, String user_id, String page,
                             AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        params.put("page", page);
        // page is text chosen by the caller; nothing here stores how many pages have been loaded.
        HttpUtil.post(context, HttpStatic.SHOPCOMMENT_LISTS, params, handler);
    }

    public static void reply(Context context, String shop_id, String user_id, String comment_id, String reply,
                             AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shop_id", shop_id);
        params.put("user_id", user_id);
        params.put("comment_id", comment_id);
        // The reply text is sent unchanged, and an empty reply is not blocked here.
        params.put("reply", reply);
        HttpUtil.post(context, HttpStatic.SHOPCOMMENT_REPLY, params, handler);
    }
}
