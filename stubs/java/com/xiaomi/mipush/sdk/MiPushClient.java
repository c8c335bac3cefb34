// Stand-in for com.xiaomi.mipush.sdk.MiPushClient of Xiaomi MiPush (not served by Maven Central).
// There is no vendor push service on this machine: registering does nothing and no register
// result ever reaches a PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
