// Stand-in for com.tencent.android.tpush.XGPushManager of Tencent XG push (XinGe; not served by
// Maven Central). There is no XG service on this machine: registering never connects, so no token
// comes back to the callback, and no screen is ever opened from an XG notification.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
    }

    /**
     * What XG tells a screen opened from its notification: null, as no XG notification is shown.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }
}
