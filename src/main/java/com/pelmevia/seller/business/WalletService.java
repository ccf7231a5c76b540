/*
 * Wallet calls for a user: get fetches the wallet by user_id, and confirm_cash submits a cash-out
 * request with the bank, the account holder's name, the account number, the amount, the ID card
 * and an operation value. Like the shop services, each call returns with only a toast when
 * offline, so the handler is never invoked, and otherwise the call posts its form fields through
 * HttpUtil.
 */
package com.pelmevia.seller.business;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelmevia.seller.R;
import com.pelmevia.seller.tools.NetWorkState;
import com.pelmevia.seller.utils.HttpUtil;
import com.pelmevia.seller.utils.ToastUtil;

public class WalletService {
    public static void get(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/Wallet/get", params, handler);
    }

    /**
     * Every argument is sent as a string exactly as given, including money. Any validation or
     * formatting of the amount and account fields is left to the caller and the server.
     */
    public static void confirm_cash(Context context, String user_id, String bank, String bank_name, String name,
                                    String number, String money, String id_card, String operation, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context,context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("bank", bank);
        params.put("bank_name", bank_name);
        params.put("name", name);
        params.put("number", number);
        params.put("money", money);
        params.put("id_card", id_card);
        params.put("operation", operation);
        HttpUtil.post(context, "https://www.seller-api.example/index.php/Home/Wallet/confirm_cash", params, handler);
    }

}
