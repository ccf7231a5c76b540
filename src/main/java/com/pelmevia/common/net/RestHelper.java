/*
 * Runs a request Flowable on the io scheduler and delivers its events on the Android main thread,
 * so subscriber callbacks may touch views.
 */
package com.pelmevia.common.net;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订阅 RetrofitClient 给出的请求：请求在 io 线程上发出，结果回到主线程交给 subscriber。
 */
public class RestHelper {

    /**
     * Holds no state, so one shared instance serves all callers.
     */
    private static final RestHelper INSTANCE = new RestHelper();

    private RestHelper() {
    }

    public static RestHelper getInstance() {
        return INSTANCE;
    }

    public <T> void subscribe(Flowable<T> flowable, Subscriber<? super T> subscriber) {
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
