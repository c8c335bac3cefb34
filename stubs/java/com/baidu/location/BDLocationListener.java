// Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK (not served by
// Maven Central): receives the fixes of a LocationClient, on the main thread.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
