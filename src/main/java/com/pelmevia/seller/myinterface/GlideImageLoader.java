/*
 * Lets the image picker library show picked pictures through Glide: displayImage turns the local
 * path into a file Uri and loads it into the view, and it ignores the width and height the picker
 * passes.
 */
package com.pelmevia.seller.myinterface;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * 图片选择器用 Glide 显示本地图片。
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // No placeholder or size override is set, so Glide uses its defaults and sizes the load to
        // the view.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .into(imageView);
    }
}
