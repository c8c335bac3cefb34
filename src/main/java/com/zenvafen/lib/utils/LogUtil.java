/*
 * Funnels every log call through one private method that drops output when debugging is off,
 * builds a tag from the caller's argument and picks the android.util.Log level. The public
 * overloads differ only in level and in whether a title is put before the message.
 */
package com.zenvafen.lib.utils;

import android.util.Log;

public final class LogUtil {

    /**
     * Shared by all callers and starts as true, so logging stays on until setDebug(false) is
     * called.
     */
    private static boolean isDebug = true;

    public static void setDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    public static void v(Object tag, Object msg) {
        log(tag, Log.VERBOSE, "", msg);
    }

    public static void d(Object tag, Object msg) {
        log(tag, Log.DEBUG, "", msg);
    }

    public static void i(Object tag, Object msg) {
        log(tag, Log.INFO, "", msg);
    }

    public static void w(Object tag, Object msg) {
        log(tag, Log.WARN, "", msg);
    }

    public static void e(Object tag, Object msg) {
        log(tag, Log.ERROR, "", msg);
    }

    public static void v(Object tag, String msgTitle, Object msg) {
        log(tag, Log.VERBOSE, msgTitle, msg);
    }

    public static void d(Object tag, String msgTitle, Object msg) {
        log(tag, Log.DEBUG, msgTitle, msg);
    }

    public static void i(Object tag, String msgTitle, Object msg) {
        log(tag, Log.INFO, msgTitle, msg);
    }

    public static void w(Object tag, String msgTitle, Object msg) {
        log(tag, Log.WARN, msgTitle, msg);
    }

    public static void e(Object tag, String msgTitle, Object msg) {
        log(tag, Log.ERROR, msgTitle, msg);
    }

    private static void log(Object tag, int logLevel, String msgTitle,
                            Object msg) {
        // The caller has already evaluated its arguments, but when logging is off no tag or
        // content string is built.
        if (!isDebug) {
            return;
        }

        String title;
        // A String tag is used as is; any other object is logged under its class's simple name, so
        // the tag must not be null.
        if (tag instanceof String) {
            title = tag.toString();
        } else {
            title = tag.getClass().getSimpleName();
        }

        // With a title, d(tag, "id", 5) logs "id:5"; with a null or empty title only
        // String.valueOf(msg) is logged, so a null message appears as "null".
        String content = StringUtil.isNullOrEmpty(msgTitle) ? String.valueOf(msg) : msgTitle + ":" + msg;
        if (logLevel == Log.DEBUG) {
            Log.d(title.toString(), content);
        } else if (logLevel == Log.ERROR) {
            Log.e(title.toString(), content);
        } else if (logLevel == Log.INFO) {
            Log.i(title.toString(), content);
        } else if (logLevel == Log.WARN) {
            Log.w(title.toString(), content);
        } else {
            // Any level other than the four checked above, VERBOSE included, falls through to
            // Log.v.
            Log.v(title.toString(), content);
        }

    }

}
