/*
 * Posts two requests: a cash-out confirmation that carries bank details, identity fields and an
 * amount, and a statistics query over a date range with a type. Both methods are static and
 * stateless; each builds its own RequestParams and passes it to HttpUtil.post together with the
 * caller's handler. Any outcome reaches the caller only through that handler, because the methods
 * return void.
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
public class RegionalService {
    public static void confirm_cash(Context context, String user_id, String bank, String bank_name, String name,
                                    String numbers, String id_card, String amount, String operation, String bank_type,
                                    AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("bank", bank);
        params.put("bank_name", bank_name);
        params.put("name", name);
        params.put("numbers", numbers);
        params.put("id_card", id_card);
        params.put("amount", amount);
        params.put("operation", operation);
        // All nine fields are put before the post, and none is checked or trimmed, so a badly
        // formatted amount is caught only by the server's reply.
        params.put("bank_type", bank_type);
        HttpUtil.post(context, HttpStatic.REGIONAL_CONFIRM_CASH, params, handler);
    }

    public static void statistics(Context context, String user_id, String s_date, String e_date, String type,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("s_date", s_date);
        params.put("e_date", e_date);
        // s_date and e_date go out as given, with no check that the start comes before the end.
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.REGIONAL_STATISTICS, params, handler);
    }
}
