// Stand-in for the Baidu map SDK's map state change (a renderer): a new centre and/or zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    /** Null keeps the current centre. */
    final LatLng target;
    /** NaN keeps the current zoom level. */
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
