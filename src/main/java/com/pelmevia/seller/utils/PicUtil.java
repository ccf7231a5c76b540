/*
 * Image helpers. displayImage hands a URL to Universal Image Loader with memory and disk caching,
 * zipImage downsamples and recompresses a local picture into a JPEG in the cache directory, and
 * netUrl2File streams a remote image into a cache file. zipImage first reads only the image bounds
 * and picks a power-of-two sample size. It then decodes once and lowers the JPEG quality in steps
 * of 10 until the size limit is met. writeFile stores the final bytes.
 */
package com.pelmevia.seller.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmevia.seller.application.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：显示网络图片、压缩本地图片、把网络图片下载成文件。
 */
public class PicUtil {

    /** zipImage 默认的大小上限（KB） */
    private static final int MAX_SIZE_KB = 200;
    /** 压缩时长边最多的像素 */
    private static final int MAX_SIDE = 1280;

    /**
     * Stripped from paths so that BitmapFactory gets a plain filesystem path.
     */
    private static final String FILE_SCHEME = "file://";

    /**
     * One options object, shared by every displayImage call.
     */
    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 用 Universal Image Loader 显示 url（网络地址，或 "file://" 开头的本地文件）。
     */
    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
    }

    /**
     * 把 path 处的图片压成不超过 200KB 的 JPEG 文件。
     */
    public static File zipImage(String path) {
        return zipImage(path, MAX_SIZE_KB);
    }

    /**
     * 把 path 处的图片（可带 "file://"）压成不超过 maxSizeKb 的 JPEG 文件，放在应用的缓存目录。
     * 解不出图片时抛 NullPointerException，调用方据此换一种写法的路径再试。
     */
    public static File zipImage(String path, int maxSizeKb) {
        String filePath = path.startsWith(FILE_SCHEME) ? path.substring(FILE_SCHEME.length()) : path;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(filePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while halving once more would still leave the long side at 1280
        // or more. For a 4000-pixel side: 4000/2 is 2000, so the size becomes 2; 4000/4 is 1000,
        // so the loop stops and decodes at 2000 pixels. The long side therefore ends below 2560
        // unless it was already smaller.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            throw new NullPointerException("not an image: " + path);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 90 by 10 and stops at 10 even if the output is still over the
        // limit. Integer division lets about 200.9 KB (205,700 bytes) pass a 200 KB limit.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bitmap is freed once its JPEG bytes are in out.
        bitmap.recycle();
        // A millisecond timestamp names each file; nothing here deletes the files later.
        File file = new File(MyApplication.getInstance().getCacheDir(), "zip_" + System.currentTimeMillis() + ".jpg");
        try {
            writeFile(file, out.toByteArray());
        } catch (IOException e) {
            // A write failure is rethrown unchecked, with the IOException as its cause.
            throw new IllegalStateException("cannot write " + file, e);
        }
        return file;
    }

    /**
     * 把网络图片下载到缓存目录并返回该文件；要在子线程调用。下载失败时返回 null。
     */
    public static File netUrl2File(Context context, String url) {
        // Timestamp plus URL hash in the name keeps apart downloads of different URLs made in the
        // same millisecond.
        File file = new File(context.getCacheDir(), "net_" + System.currentTimeMillis() + "_" + url.hashCode() + ".jpg");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            // getInputStream throws an IOException for HTTP error statuses such as 404; that lands
            // in the catch below and yields null.
            InputStream in = connection.getInputStream();
            try {
                OutputStream os = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    // Nested finally blocks close the file first and then the network stream, even
                    // when a read or a write throws.
                    os.close();
                }
            } finally {
                in.close();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // disconnect runs on success and failure alike.
                connection.disconnect();
            }
        }
    }

    /**
     * Writes the whole array in one call, and the stream is closed even if the write throws.
     */
    private static void writeFile(File file, byte[] data) throws IOException {
        OutputStream os = new FileOutputStream(file);
        try {
            os.write(data);
        } finally {
            os.close();
        }
    }
}
