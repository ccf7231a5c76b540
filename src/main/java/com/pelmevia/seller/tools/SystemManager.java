/*
 * Static helpers that read this app's own package info for the version name and code, and that
 * wrap an HTML fragment into a complete page for a WebView. Both version getters go through
 * getPackageInfo, which turns a failed lookup into null so they can fall back to "" or 0.
 */
package com.pelmevia.seller.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SystemManager {

    /**
     * 当前版本名，取不到时为 ""。
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 当前版本号，取不到时为 0。
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 fetches only the basic fields, which include the version name and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 把服务器给的 HTML 片段包成适合 WebView 的整页：宽度跟随屏幕。
     *
     * @param userScalable 是否允许用户缩放
     * @param fitImage     图片是否缩到屏幕宽度以内
     */
    public static String updateWebViewContent(Context context, String content, boolean userScalable, boolean fitImage) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head><meta charset=\"utf-8\">");
        // With userScalable false the attribute becomes content="width=device-width,
        // initial-scale=1.0, maximum-scale=1.0, user-scalable=no".
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0");
        if (!userScalable) {
            sb.append(", maximum-scale=1.0, user-scalable=no");
        }
        sb.append("\">");
        if (fitImage) {
            // height:auto keeps each image's aspect ratio when its width is narrowed.
            sb.append("<style>img{max-width:100%;height:auto;}</style>");
        }
        sb.append("</head><body>");
        // A null content gives an empty body rather than the text "null"; other content is
        // inserted as given, without escaping.
        sb.append(content == null ? "" : content);
        sb.append("</body></html>");
        return sb.toString();
    }
}
