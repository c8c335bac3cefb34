// Stand-in for com.baidu.mapapi.SDKInitializer of the Baidu map SDK (not served by Maven Central).
// No map is shown by this build, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
