/*
 * Reads and writes the logged-in user and a bonus value in SharedPreferences, each under its own
 * file and key from StaticValues. The user is written as JSON with fastjson and read back with
 * Gson, so both libraries must map UserBean's fields to the same names.
 */
package com.pelmevia.seller.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.pelmevia.seller.commons.StaticValues;
import com.pelmevia.seller.entitys.UserBean;

/**
 * 登录用户信息。与 SharedPreferencesUtil 用同一个存储（StaticValues.SHARE_INFO）和同一个键
 * （StaticValues.LOGIN_USERINFO_BEAN），所以用一个写入的，另一个也能读到。
 */
public class LoginUserInfoUtil {

    public static void setLoginUserInfoBean(Context context, UserBean infoBean) {
        SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // this returns.
        sp.edit().putString(StaticValues.LOGIN_USERINFO_BEAN, JSON.toJSON(infoBean).toString())
                .commit();
    }

    /**
     * 没有保存过时返回 null。
     */
    public static UserBean getLoginUserInfoBean(Context context) {
        SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_INFO, Context.MODE_PRIVATE);
        String infoBeanStr = sp.getString(StaticValues.LOGIN_USERINFO_BEAN, "");
        // With nothing stored the string is "", and Gson returns null for empty input; that is
        // where the null comes from.
        return new Gson().fromJson(infoBeanStr, UserBean.class);
    }

    /**
     * 保存奖励的天数，与 SharedPreferencesUtil.saveBonus 同一个存储和键。
     */
    public static void setBonus(Context context, String bonus) {
        SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_BONUS, Context.MODE_PRIVATE);
        // Stored in a separate preferences file from the user record.
        sp.edit().putString(StaticValues.BONUS, bonus).commit();
    }

    /**
     * 没有保存过时返回 ""。
     */
    public static String getBonus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(StaticValues.SHARE_BONUS, Context.MODE_PRIVATE);
        return sp.getString(StaticValues.BONUS, "");
    }
}
