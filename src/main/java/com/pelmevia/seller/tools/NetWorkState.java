/*
 * A single static check of whether the device currently has a connected network. Each missing
 * piece along the way (no context, no manager, no active network) yields false instead of an
 * exception.
 */
package com.pelmevia.seller.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkState {

    /**
     * 是否联网：问系统的 ConnectivityManager，没有活动网络时为 false。
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that is still connecting counts as not connected.
        return info != null && info.isConnected();
    }
}
