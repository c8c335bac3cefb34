// Stand-in for com.tencent.android.tpush.XGPushConfig of Tencent XG push (XinGe; not served by
// Maven Central): the device's XG token, which never exists here (no XG service).
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    /** Null: the device has no XG token. */
    public static String getToken(Context context) {
        return null;
    }
}
