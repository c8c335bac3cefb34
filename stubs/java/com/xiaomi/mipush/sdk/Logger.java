// Stand-in for com.xiaomi.mipush.sdk.Logger of Xiaomi MiPush (not served by Maven Central). The
// stand-in SDK writes no log lines, so the logger is not kept.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    public static void setLogger(Context context, LoggerInterface logger) {
    }
}
