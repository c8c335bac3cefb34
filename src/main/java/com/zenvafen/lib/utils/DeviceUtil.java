package com.zenvafen.lib.utils;

import android.content.Context;

/**
 * Static entry for Java callers; the work is done by the push library's DeviceUtil object.
 */
public class DeviceUtil {

    /**
     * 32-character device id, see {@link com.zenvafen.lib.push.util.DeviceUtil#getDeviceUniqueId}.
     */
    public static String getDeviceUniqueId(Context context) {
        return com.zenvafen.lib.push.util.DeviceUtil.INSTANCE.getDeviceUniqueId(context);
    }

    /**
     * This app's version name, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        return com.zenvafen.lib.push.util.DeviceUtil.INSTANCE.getVersionName(context);
    }

    /**
     * This app's version code, or -1 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        return com.zenvafen.lib.push.util.DeviceUtil.INSTANCE.getVersionCode(context);
    }
}
