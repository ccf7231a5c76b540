/*
 * Sends a broadcast that asks the home-screen launcher to show a number on this app's icon, naming
 * the icon by the launch activity's package and class.
 */
package com.pelmevia.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class MyShortcutBadgerUtils {

    /**
     * 设置桌面图标上的未读数：发出启动器通用的角标广播，不支持的启动器忽略它。
     */
    public static void setMessageCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // An app without a launch activity has no icon to badge, so nothing is sent.
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
