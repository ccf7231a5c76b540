// Stand-in for the Baidu location SDK's client (a location device): each start() or requestLocation() answers the registered listeners once, on the main thread, with a fix from the settings baidu.location.lat / baidu.location.lng / baidu.location.city / baidu.location.district (Java system properties).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is kept but never read, so scanSpan brings no repeated fixes, unlike the Baidu
     * SDK, which keeps locating at that interval.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    /** Asks a started client for one more fix; answers 1 when it is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A stop() before the fix is ready means no fix.
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(
                        Double.parseDouble(System.getProperty("baidu.location.lat", "39.915")),
                        Double.parseDouble(System.getProperty("baidu.location.lng", "116.404")),
                        30f,
                        System.getProperty("baidu.location.city", "北京市"),
                        System.getProperty("baidu.location.district", "东城区"));
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        // Answers 0 even when no listener is registered, where the Baidu SDK answers 2.
        return 0;
    }

    public void stop() {
        started = false;
    }
}
