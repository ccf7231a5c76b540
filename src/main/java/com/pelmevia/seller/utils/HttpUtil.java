package com.pelmevia.seller.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 全应用共用的 AsyncHttpClient。回调在发起请求的线程（主线程）上执行。
 */
public class HttpUtil {

    private static final int TIMEOUT = 20 * 1000;

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(TIMEOUT);
    }

    /**
     * 以表单 POST 到 url。
     */
    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }
}
