package com.zenvafen.lib.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether this build runs as a debug build: read once from the installed package's debuggable flag.
 */
public final class DebugUtil {

    private static boolean debug = false;

    public static void syncIsDebug(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return debug;
    }
}
