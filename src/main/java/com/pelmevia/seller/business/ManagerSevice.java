/*
 * Sends four manager-side settings to the server: a shop-wide cost ratio, a bonus for a day, a
 * cost ratio for one goods item and the integral rules. All four methods are static and keep no
 * fields, so each call builds its own RequestParams and calls can come in any order from any
 * screen. Every method returns void, so the server's answer reaches the caller only through the
 * handler it passed in. No argument is parsed, trimmed or range-checked here, so each value goes
 * out exactly as the caller formatted it.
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
 * The class name is spelled as its callers write it; the endpoints are the Manager/ ones in
 * HttpStatic (MANAGER_*).
 *
 * Every method first checks the network; when offline it shows a toast and returns without
 * posting, so the handler gets no callback at all. Each argument goes out under its parameter
 * name, to the HttpStatic endpoint named after the method.
 */
public class ManagerSevice {
    public static void batch_cost_proportion(Context context, String user_id, String shop_id, String draft_ratio,
                                             AsyncHttpResponseHandler handler) {
        // The check runs before any RequestParams is built, so nothing is prepared when offline; a
        // caller that shows a progress view must close it itself, because no handler method will
        // fire.
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        // draft_ratio is text with no range check: "15" and "0.15" both go out unchanged, and only
        // the server decides how to read them.
        params.put("draft_ratio", draft_ratio);
        HttpUtil.post(context, HttpStatic.MANAGER_BATCH_COST_PROPORTION, params, handler);
    }

    public static void bonus(Context context, String user_id, String day, String bonus_proportion,
                             AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("day", day);
        // bonus_proportion and day are forwarded as given; this method does not check that the day
        // string has any particular date format.
        params.put("bonus_proportion", bonus_proportion);
        HttpUtil.post(context, HttpStatic.MANAGER_BONUS, params, handler);
    }

    public static void cost_proportion(Context context, String user_id, String goods_id, String cost_proportion,
                                       AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("goods_id", goods_id);
        // Unlike batch_cost_proportion, this call is keyed by goods_id and not shop_id, so it
        // changes one item rather than a whole shop.
        params.put("cost_proportion", cost_proportion);
        HttpUtil.post(context, HttpStatic.MANAGER_COST_PROPORTION, params, handler);
    }

    /**
     * With both values empty the server only returns the current rules.
     */
    public static void integral(Context context, String user_id, String share_integral_validity, String first_floor,
                                AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("share_integral_validity", share_integral_validity);
        // Both rule fields are put even if the caller left them empty; this method never drops a
        // field before the post.
        params.put("first_floor", first_floor);
        HttpUtil.post(context, HttpStatic.MANAGER_INTEGRAL, params, handler);
    }
}
