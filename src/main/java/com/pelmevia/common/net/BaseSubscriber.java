/*
 * Turns a stream of replies into two typed callbacks. The constructor decides once whether to
 * unwrap Result. onStart stops the request when offline, onNext unwraps or passes each reply
 * through, and every failure goes through ExceptionHandle.
 */
package com.pelmevia.common.net;

import android.content.Context;

import com.pelmevia.common.entity.v3.Result;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 接收 RetrofitClient 请求结果的订阅者，T 为 onSuccess 拿到的数据类型。
 * <p>
 * 到这里的答复都已是 status 200（其余的由 RetrofitClient 转成错误）。接口声明为 Result 的请求发来整个答复：
 * BaseSubscriber&lt;Result&gt; 原样拿到它，其余 T 拿到其中的 result。code 为答复的 status（200）。
 * 网络不可用时不发请求，直接回调 onError。
 */
public abstract class BaseSubscriber<T> extends ResourceSubscriber<Object> {

    private static final int SUCCESS = 200;

    private final Context context;
    /** T 本身就是 Result：要整个答复 */
    private final boolean wantsResult;

    public BaseSubscriber(Context context) {
        this.context = context;
        // Only the immediate superclass is read, so T must be written on the direct subclass. For
        // example, new BaseSubscriber<Result<List<X>>>(ctx){} reduces to raw Result and sets
        // wantsResult to true. BaseSubscriber<ConfigBean>, or a type variable in that position,
        // gives false.
        Type type = getClass().getGenericSuperclass();
        Type t = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : null;
        if (t instanceof ParameterizedType) {
            t = ((ParameterizedType) t).getRawType();
        }
        wantsResult = t == Result.class;
    }

    public abstract void onSuccess(T t, int code);

    public abstract void onError(ExceptionHandle.ResponseThrowable e);

    @Override
    protected void onStart() {
        if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
            // This cancels upstream and skips super.onStart, which is what requests items, so no
            // request is sent. The error goes straight to the typed onError.
            dispose();
            onError(new ExceptionHandle.ResponseThrowable(null, ExceptionHandle.NETWORD_ERROR, "网络不可用"));
            return;
        }
        super.onStart();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object o) {
        if (o instanceof Result && !wantsResult) {
            // A null result reaches onSuccess as null. If T is wrong, a ClassCastException is
            // thrown only when the subclass's onSuccess receives the value.
            onSuccess((T) ((Result) o).getResult(), SUCCESS);
        } else {
            onSuccess((T) o, SUCCESS);
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(ExceptionHandle.handleException(e));
    }

    @Override
    public void onComplete() {
    }
}
