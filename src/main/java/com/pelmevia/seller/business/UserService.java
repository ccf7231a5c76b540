/*
 * Wraps the user and account endpoint calls: each static method packs its String or File arguments
 * into a loopj RequestParams and passes it with the Context and handler to HttpUtil.post. No value
 * is validated or transformed here; blanks, nulls and unequal password pairs all go to the server
 * as given, and the reply reaches only the handler. No state is shared between methods, so any
 * required order, such as getting a yzm before a call that needs one, is the caller's to keep.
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
public class UserService {
    /**
     * All five fields go out as plain form values; the card and ID numbers are not checked for
     * format here, and type is forwarded as the caller's code.
     */
    public static void add_bank_card(Context context, String user_id, String true_name, String bank_card,
                                     String id_card, String type, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("true_name", true_name);
        params.put("bank_card", bank_card);
        params.put("id_card", id_card);
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.USER_ADD_BANK_CARD, params, handler);
    }

    public static void bank_card_lists(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.USER_BANK_CARD_LISTS, params, handler);
    }

    /**
     * Identifies the account by merchant_id rather than the user_id used elsewhere in this class,
     * so the caller must pass the merchant key.
     */
    public static void cancelAccount(Context context, String merchant_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("merchant_id", merchant_id);
        HttpUtil.post(context, HttpStatic.CANCELACCOUNT, params, handler);
    }

    /**
     * Needs only a phone and no user_id, unlike most methods here.
     */
    public static void echo_username_byphone(Context context, String phone, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        HttpUtil.post(context, HttpStatic.ECHO_USERNAME_BYPHONE, params, handler);
    }

    /**
     * Callers fill only what changes and pass null for the rest; a null value is left out of the
     * request.
     */
    public static void edit(Context context, String user_id, File head, String nick, String password,
                            AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        // head is optional; put with a File declares FileNotFoundException, and when it is thrown
        // the exception is only printed, so the request still goes out with the other fields and
        // without the image.
        if (head != null) {
            try {
                params.put("head", head);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // These need no guard like head's, because put with a String value cannot throw a checked
        // exception.
        params.put("nick", nick);
        params.put("password", password);
        HttpUtil.post(context, HttpStatic.USER_EDIT, params, handler);
    }

    /**
     * yzm comes first and user_id last; all five are Strings, so arguments passed in the wrong
     * order still compile and reach the server under the wrong keys.
     */
    public static void editPassword(Context context, String yzm, String password, String password2, String user_id,
                                    AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("yzm", yzm);
        params.put("password", password);
        params.put("password2", password2);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.EDIT_PASSWORD, params, handler);
    }

    /**
     * pw and pw_again are both sent; no equality check happens here, so comparing them is left to
     * the caller or the server.
     */
    public static void edit_phone(Context context, String user_id, String phone, String pw, String pw_again,
                                  AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("phone", phone);
        params.put("pw", pw);
        params.put("pw_again", pw_again);
        HttpUtil.post(context, HttpStatic.EDIT_PHONE, params, handler);
    }

    /**
     * The yzm must already be in hand; this class keeps no record of an earlier send_yzm call, so
     * that order is the caller's to keep.
     */
    public static void forget(Context context, String identity, String phone, String yzm, String password,
                              AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("identity", identity);
        params.put("phone", phone);
        params.put("yzm", yzm);
        params.put("password", password);
        HttpUtil.post(context, HttpStatic.USER_FORGET, params, handler);
    }

    public static void get_info(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.USER_GET_INFO, params, handler);
    }

    /**
     * account goes out under its own key rather than phone, unlike register and forget; identity
     * comes first as in those calls.
     */
    public static void login(Context context, String identity, String account, String password,
                             AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("identity", identity);
        params.put("account", account);
        params.put("password", password);
        HttpUtil.post(context, HttpStatic.USER_LOGIN, params, handler);
    }

    /**
     * Sends its code argument under the key code, whereas forget and editPassword send a yzm key;
     * the two keys are distinct in the request.
     */
    public static void register(Context context, String identity, String phone, String code, String password,
                                AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("identity", identity);
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        HttpUtil.post(context, HttpStatic.USER_REGISTER, params, handler);
    }

    /**
     * Takes phone before identity, while forget, register and login take identity first; all are
     * Strings, so a swap is not caught at compile time.
     */
    public static void send_yzm(Context context, String phone, String identity, String type,
                                AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("identity", identity);
        params.put("type", type);
        HttpUtil.post(context, HttpStatic.USER_SEND_YZM, params, handler);
    }

    public static void shop_choice(Context context, String user_id, AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.SHOP_CHOICE, params, handler);
    }

    /**
     * user_id, shop_id and account are sent together; none is checked, so a null is left out of
     * the request rather than rejected.
     */
    public static void subaccount_relation(Context context, String user_id, String shop_id, String account,
                                           AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);
        params.put("shop_id", shop_id);
        params.put("account", account);
        HttpUtil.post(context, HttpStatic.SUBACCOUNT_RELATION, params, handler);
    }

    /**
     * Takes code before phone, the reverse of register's order; the three Strings are not checked,
     * so a swap reaches the server unnoticed.
     */
    public static void test_verify(Context context, String code, String phone, String user_id,
                                   AsyncHttpResponseHandler handler) {
        if (!NetWorkState.isNetworkConnected(context)) {
            ToastUtil.showShortToast(context, context.getString(R.string.no_net_connnected));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("phone", phone);
        params.put("user_id", user_id);
        HttpUtil.post(context, HttpStatic.TEST_VERIFY, params, handler);
    }
}
