/*
 * Tells whether location services are switched on by asking LocationManager about the GPS and
 * network providers; it reads only provider settings, not the app's permission grants.
 */
package com.pelmevia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public class CheckPermission {

    /**
     * 定位服务是否打开：GPS 或网络定位任一打开即为 true。
     */
    public static boolean GPSCheck(Activity activity, Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
