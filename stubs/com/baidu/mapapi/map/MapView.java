// Stand-in for the Baidu map SDK's map view (a renderer): a plain View that keeps what the app sets on its map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.click();
        return true;
    }

    /**
     * Empty here, while the Baidu SDK's MapView pauses, resumes and frees its map in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
