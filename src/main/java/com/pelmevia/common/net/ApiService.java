package com.pelmevia.common.net;

import com.pelmevia.common.entity.v3.config.ConfigBean;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 通用接口（不分商家），规则同 SellerApiService。
 */
public interface ApiService {

    /** 系统配置：当前版本号和系统公告（HttpStatic.SYSTEM_BASIC），type 为端的类型 */
    @FormUrlEncoded
    @POST("System/basic")
    Flowable<ConfigBean> getConfig(@Field("type") String type);
}
