// Stand-in for the Baidu search SDK's place search (a POI server): answers an in-city search through the app's listener, on the main thread, with one place named by the keyword in the requested city, at the position from the settings baidu.location.lat / baidu.location.lng (Java system properties).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The real search asks the Baidu server for matching places, but this stub always posts
     * exactly one made-up place. The place takes its name from the keyword and its city from the
     * option, and its position comes from system properties.
     */
    public void searchInCity(PoiCitySearchOption option) {
        PoiInfo poi = new PoiInfo();
        poi.name = option.keyword;
        poi.city = option.city;
        poi.address = option.city + option.keyword;
        poi.location = new LatLng(Double.parseDouble(System.getProperty("baidu.location.lat", "39.915")),
                Double.parseDouble(System.getProperty("baidu.location.lng", "116.404")));
        List<PoiInfo> allPoi = new ArrayList<>();
        allPoi.add(poi);
        final PoiResult result = new PoiResult(allPoi);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    /** Answers still on their way are dropped. */
    public void destroy() {
        listener = null;
    }
}
