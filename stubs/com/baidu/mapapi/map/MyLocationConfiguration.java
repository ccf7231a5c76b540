// Stand-in for the Baidu map SDK's own-location display settings (a renderer): only the mode type the app names.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        /**
         * Only NORMAL exists in this stub, while the real SDK's LocationMode also offers FOLLOWING
         * and COMPASS.
         */
        NORMAL
    }
}
