/*
 * Reports whether the device has a connected network, and whether it is Wi-Fi, from the active
 * network that ConnectivityManager reports. Both public methods go through getActiveNetworkInfo,
 * so a missing service or no active network reads as not connected.
 */
package com.zenvafen.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * No connection.
     */
    private static final int TYPE_NONE = 0;
    /**
     * Connected through Wi-Fi.
     */
    private static final int TYPE_WIFI = 1;
    /**
     * Mobile data, or any connection other than Wi-Fi.
     */
    private static final int TYPE_MOBILE = 2;

    /**
     * Whether a network connection is up.
     */
    public static boolean isNetConnection(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * {@link #TYPE_WIFI}, {@link #TYPE_MOBILE} or {@link #TYPE_NONE}.
     */
    public static int getNetConnectionType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Only ConnectivityManager.TYPE_WIFI maps to TYPE_WIFI; every other connected type,
        // ethernet or Bluetooth included, counts as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
