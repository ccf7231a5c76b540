/*
 * Holds the one AsyncHttpClient the app posts through. A 20-second timeout is set once when the
 * class loads, and every request gets a fresh child HttpContext. post is the only entry point, and
 * it sends form parameters.
 */
package com.pelmevia.seller.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * 全应用共用的 AsyncHttpClient。回调在发起请求的线程（主线程）上执行。
 */
public class HttpUtil {

    /**
     * 20 seconds in milliseconds; setTimeout applies it to both the connect timeout and the socket
     * timeout.
     */
    private static final int TIMEOUT = 20 * 1000;

    /**
     * 每个请求用自己的 HttpContext（以共用的为父），并发请求不会互相改写目标主机。
     */
    private static final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // A BasicHttpContext with a parent reads the shared context's attributes, but
            // attributes written during this request stay in the child.
            return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    static {
        // Runs once, after the client field is initialized, because static initializers run in
        // textual order.
        client.setTimeout(TIMEOUT);
    }

    /**
     * 以表单 POST 到 url。
     */
    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // The context is passed so the library can group requests, and cancel them, by context.
        client.post(context, url, params, handler);
    }
}
