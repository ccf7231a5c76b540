/*
 * When CheckPermission.GPSCheck returns false for the given activity and context, shows a
 * notification dialog with the caller's text, whose only button, 返回, finishes that activity. It
 * also holds a private check for an available network.
 */
package com.pelmevia.seller.commons;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.coder.zzq.smartshow.dialog.DialogBtnClickListener;
import com.coder.zzq.smartshow.dialog.SmartDialog;
import com.pelmevia.common.utils.CheckPermission;

public class NetUtils {
    public static  void show_dialog(final Context context, final Activity activity,String text){
        boolean rs = CheckPermission.GPSCheck(activity, context);
        if (!rs) {
            SmartDialog.notification(text)
                    .positiveBtn("返回", new DialogBtnClickListener() {
                        @Override
                        public void onBtnClick(TextView btn, Object dialog) {
                            activity.finish();
                        }
                    }).create(activity).show();
        }

    }

    /**
     * 网络是否可用
     */
    private static boolean isNetWork(Context context, Activity activity) {
        // Returns false when there is no active network, because getActiveNetworkInfo then gives
        // null, or when the active one reports it is not available. The activity argument is not
        // read.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
