// Stand-in for the Baidu search SDK's geocoder (a geocoding server): answers a position-to-address request through the app's listener, on the main thread, with an address taken from the settings baidu.location.city / baidu.location.district / baidu.location.address (Java system properties) and one nearby place at the requested position.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** A destroyed geocoder answers no more requests. */
    public void destroy() {
        listener = null;
    }

    /**
     * The real geocoder asks the Baidu server, but this stub builds the answer on the spot from
     * system properties and posts it to the main thread. It uses nothing from the option but its
     * position.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult.AddressComponent component = new ReverseGeoCodeResult.AddressComponent();
        component.city = System.getProperty("baidu.location.city", "北京市");
        component.district = System.getProperty("baidu.location.district", "东城区");
        String address = System.getProperty("baidu.location.address", component.city + component.district);
        PoiInfo poi = new PoiInfo();
        poi.name = address;
        poi.address = address;
        poi.city = component.city;
        poi.location = option.location;
        List<PoiInfo> poiList = new ArrayList<>();
        poiList.add(poi);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, component, poiList);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }
}
