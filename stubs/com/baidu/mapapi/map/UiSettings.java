// Stand-in for the Baidu map SDK's gesture settings (a renderer): keeps what the app sets.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean allGesturesEnabled = true;

    UiSettings() {
    }

    /**
     * In this stub this only stores the flag, while the real setting turns map gestures on or off.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
