/*
 * Holds app-wide values: buffer and crop sizes, request status flags, storage paths, a default
 * city, the running SDK level, page size and the debug switch.
 */
package com.pelmevia.seller.contants;

import android.os.Build;
import android.os.Environment;

public class Constants {
    public static final int IO_BUFFER_SIZE = 2 * 1024;    //缓存空间

    public static final String LOG_TAG = "com.inwhoop.winebeauty";        //日志Tag

    public static final int CROP_HEAD_IMG_WIDTH = 512; // 裁剪的头像大小

    public static final int CROP_HEAD_IMG_HEIGHT = 512; // 裁剪的头像大小

    public static int REQUEST_STATUS_FAIL = 0;        //数据请求失败标记

    public static int REQUEST_STATUS_SUCCESS = 1;    //数据请求成功标记

    /**
     * Both paths are built once, when the class first loads, from the external storage directory,
     * and end in a slash so file names can be appended.
     */
    public static final String FILE_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/winebeauty/cache/";    //图片缓存地址

    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/winebeauty/file/";        //裁剪文件储存地址

    public static final String DEFAULT_CITY_ID = "3";//默认城市ID

    /**
     * Copied from Build.VERSION.SDK_INT when the class loads.
     */
    public static int SDK_INT = Build.VERSION.SDK_INT;    //版本号

    public static final int ITEM_COUNTS = 10;    //每次请求10条数据

    public static final boolean IS_DEBUG = false;    //是否是debug模式
}
