// Stand-in for the Baidu map SDK's start-up call (a renderer/server client): there is nothing to start, so it does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
