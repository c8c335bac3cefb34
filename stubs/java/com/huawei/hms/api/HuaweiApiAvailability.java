// Stand-in for com.huawei.hms.api.HuaweiApiAvailability of Huawei HMS push 2.x (not served by
// Maven Central). There is no HMS on this machine, so no error can be resolved by the user.
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Always false: without HMS there is no resolution screen to offer.
     */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /**
     * Does nothing: without HMS there is no resolution screen to show.
     */
    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}
