/*
 * Two static wrappers around Glide that load either a URL string or a local File into an ImageView
 * with default options.
 */
package com.pelmevia.seller.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 用 Glide 显示图片。
 */
public class GlideImageHelper {

    /**
     * 显示网络图片。
     */
    public static void loadImageFromGlide(Context context, String url, ImageView imageView) {
        // No placeholder, error image or size is set, so Glide's defaults apply.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 显示本地图片文件。
     */
    public static void loadImageFromLocalGlide(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }
}
