/*
 * Application subclass that stores itself as a static instance. It also sets up the image loader,
 * the Baidu map SDK and JPush once per process, before any activity starts.
 */
package com.pelmevia.seller.application;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    /**
     * There is one instance per process, written only in onCreate.
     */
    private static MyApplication instance;

    /**
     * 应用启动（onCreate）之后才有值。
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment. It runs right after super.onCreate and
        // before the library setup.
        instance = this;
        // Universal Image Loader 用之前必须先初始化，否则 displayImage 抛异常
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // 百度地图：MapView 之前要初始化
        SDKInitializer.initialize(this);
        // 极光推送：MyReceiver 接收它的消息，登录后按用户设置别名
        JPushInterface.init(this);
    }
}
