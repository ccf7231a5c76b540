/*
 * Turns any error raised while making a request into a ResponseThrowable with a numeric code and a
 * user-facing message. handleException tests the error against a fixed chain of types, and the
 * first match decides the code. ServerException, thrown by the reply converter when status is not
 * 200, keeps the server's own status and msg. Callers therefore see either one of the 100x codes
 * or a server status.
 */
package com.pelmevia.common.net;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * 把请求中出现的各种异常统一成 ResponseThrowable：code 是错误码，message 是可以直接提示给用户的文字。
 * 服务器答复 status 不是 200 时，code 为该 status，message 为服务器的 msg。
 */
public class ExceptionHandle {

    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 解析错误 */
    public static final int PARSE_ERROR = 1001;
    /** 网络错误（连不上、找不到主机） */
    public static final int NETWORD_ERROR = 1002;
    /** HTTP 错误 */
    public static final int HTTP_ERROR = 1003;
    /** 证书出错 */
    public static final int SSL_ERROR = 1005;
    /** 连接超时 */
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponseThrowable handleException(Throwable e) {
        // Errors that were already converted pass through unchanged, so converting the same error
        // twice gives the same result.
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        } else if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            return new ResponseThrowable(e, se.status, se.msg);
        } else if (e instanceof HttpException) {
            // The HTTP status goes only into the text: a 500 reply gives code 1003 and the message
            // 网络错误(500).
            return new ResponseThrowable(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof IllegalStateException || e instanceof NumberFormatException) {
            return new ResponseThrowable(e, PARSE_ERROR, "解析错误");
        } else if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, NETWORD_ERROR, "连接失败");
        } else if (e instanceof SSLException) {
            return new ResponseThrowable(e, SSL_ERROR, "证书验证失败");
        } else {
            return new ResponseThrowable(e, UNKNOWN, "未知错误");
        }
    }

    /**
     * 回调里拿到的错误：code 为错误码或服务器的 status，message 为提示文字（getMessage() 返回同一段文字）。
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code, String message) {
            // The message is also passed to Exception, so getMessage and the public field agree,
            // and the original error stays reachable as the cause.
            super(message, throwable);
            this.code = code;
            this.message = message;
        }
    }

    /**
     * 服务器答复了，但 status 不是 200。由 RetrofitClient 解析答复时抛出。
     */
    public static class ServerException extends RuntimeException {
        public int status;
        public String msg;

        public ServerException(int status, String msg) {
            super(msg);
            this.status = status;
            this.msg = msg;
        }
    }
}
