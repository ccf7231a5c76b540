// Stand-in for the Baidu location SDK's listener (a location device): where the app hears each fix.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
