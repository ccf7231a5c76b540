/*
 * Stores booleans in one private preferences file together with an absolute expiry time per key,
 * and reads them back only while that time has not passed.
 */
package com.pelmevia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 带有效期的配置：setBoolean 的第三个参数是有效秒数，过期后 getBoolean 返回默认值。
 */
public class SpUtils {

    private static final String SP_NAME = "sp_utils";
    /** 保存过期时间（毫秒）的键的后缀 */
    private static final String DEADLINE = "_deadline";

    private static SpUtils instance;

    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtils(context);
        }
        return instance;
    }

    public void setBoolean(String key, boolean value, int seconds) {
        sp.edit().putBoolean(key, value)
                .putLong(key + DEADLINE, System.currentTimeMillis() + seconds * 1000L)
                .apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        // A key stored without a deadline gets Long.MAX_VALUE and never expires; an expired value
        // stays in the file but is ignored.
        if (!sp.contains(key) || System.currentTimeMillis() > sp.getLong(key + DEADLINE, Long.MAX_VALUE)) {
            return defValue;
        }
        return sp.getBoolean(key, defValue);
    }
}
