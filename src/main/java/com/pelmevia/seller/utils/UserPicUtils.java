/*
 * Loads user avatars through Universal Image Loader with one shared set of options, caching each
 * picture in memory and on disk.
 */
package com.pelmevia.seller.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmevia.seller.R;

/**
 * 显示用户头像；没有头像或加载失败时显示应用图标。
 */
public class UserPicUtils {

    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static void displayImage(String url, ImageView imageView) {
        // ImageLoader must be initialised before this call. A null or empty url shows the app icon
        // at once.
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }
}
