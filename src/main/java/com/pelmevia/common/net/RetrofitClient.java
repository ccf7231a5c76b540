/*
 * Builds one shared Retrofit setup whose two API interfaces both use a converter that unwraps the
 * server's status/msg/result envelope. Requests go through OkHttp and come back as RxJava 2
 * Flowables. Each reply body is read as text, checked for status 200 and then turned into the
 * declared return type. Non-200 replies become ServerException, which ExceptionHandle later maps
 * to the server status.
 */
package com.pelmevia.common.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.pelmevia.common.entity.v3.Result;
import com.pelmevia.seller.commons.HttpStatic;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 客户端，地址为 HttpStatic.GEN。
 * <p>
 * 服务器的答复形如 {"status":200,"msg":"...","result":...}。接口方法的返回类型决定订阅者拿到什么：
 * String 为答复原文（不检查 status）；Result 为整个答复；其他类型为 result 部分（result 为空时，
 * 列表类型得到空列表，其他类型作为解析错误）。
 * 除 String 外，status 不是 200 的答复抛出 ExceptionHandle.ServerException，交给订阅者的 onError。
 */
public class RetrofitClient {

    /**
     * Seconds, applied separately to connecting, reading and writing, so one request can take
     * longer than 20 seconds in total.
     */
    private static final int TIMEOUT = 20;
    private static final int SUCCESS = 200;

    private static RetrofitClient instance;

    private final SellerApiService sellerApiService;
    private final ApiService apiService;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        // This is the only converter factory; Retrofit's built-in converters are asked first, so
        // RequestBody parameters never reach it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HttpStatic.GEN)
                .client(client)
                .addConverterFactory(new ReplyConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        sellerApiService = retrofit.create(SellerApiService.class);
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * 全应用共用一个客户端，context 不被保存。
     */
    public static synchronized RetrofitClient getInstance(Context context) {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public SellerApiService getSellerApiService() {
        return sellerApiService;
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * 按接口声明的返回类型解析答复（规则见类注释）；String 类型的 @Part 以纯文本发出。
     */
    private static class ReplyConverterFactory extends Converter.Factory {
        private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

        private final Gson gson;

        ReplyConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    String text;
                    try {
                        // A body can be read only once, and it is closed even if reading fails.
                        text = body.string();
                    } finally {
                        body.close();
                    }
                    // String return types skip all checks, so a non-JSON or non-200 reply still
                    // reaches onNext as raw text.
                    if (type == String.class) {
                        return text;
                    }
                    JsonObject reply = gson.fromJson(text, JsonObject.class);
                    // Gson gives null for empty text, so an empty body becomes a parse error
                    // rather than a null item.
                    if (reply == null) {
                        throw new JsonParseException("empty reply");
                    }
                    JsonElement status = reply.get("status");
                    // A missing or null status counts as failure and is reported as status 0 with
                    // an empty msg; for example {"status":401,"msg":"x"} ends as code 401 with
                    // message x.
                    if (status == null || status.isJsonNull() || status.getAsInt() != SUCCESS) {
                        JsonElement msg = reply.get("msg");
                        throw new ExceptionHandle.ServerException(
                                status == null || status.isJsonNull() ? 0 : status.getAsInt(),
                                msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                    }
                    // For Result<OrderDetailBean> the raw type is Result, so the whole reply,
                    // including status and msg, is parsed into it.
                    Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
                    if (raw == Result.class) {
                        return gson.fromJson(reply, type);
                    }
                    // RxJava 不能发出 null：没有 result 时，列表当作空列表，其他类型当作解析错误
                    JsonElement result = reply.get("result");
                    if (result == null || result.isJsonNull()) {
                        // List<ShopListBean> has raw type List, which is a Collection, so a
                        // missing result yields an empty list parsed from [].
                        if (raw instanceof Class && Collection.class.isAssignableFrom((Class<?>) raw)) {
                            return gson.fromJson("[]", type);
                        }
                        throw new JsonParseException("reply has no result");
                    }
                    return gson.fromJson(result, type);
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != String.class) {
                // Returning null lets Retrofit look for another converter for types other than
                // String.
                return null;
            }
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    // Each String part is sent as its own text, not as a quoted JSON string.
                    return RequestBody.create(TEXT, value);
                }
            };
        }
    }
}
