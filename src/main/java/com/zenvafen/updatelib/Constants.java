/*
 * Keys and server URL templates for the update library; each URL's %1$s placeholder takes the
 * encrypted ak value.
 */
package com.zenvafen.updatelib;

import com.zenvafen.lib.common.AppUrlUtil;

public final class Constants {
    public static final String KEY_AK = "KEY_AK";
    public static final int KEY_NOTIFY_ID = 1234;
    /**
     * Preference file and key that hold the pending download id.
     */
    public static final String KEY_DOWNLOAD_DB = "KEY_DOWNLOAD_DB";
    public static final String KEY_DOWNLOAD_ID = "KEY_DOWNLOAD_ID";
    public static final String URL_DOWNLOAD_APK = AppUrlUtil.local("autoupdate/transfer/downloadApk?ak=%1$s", "http://203.0.113.10/autoupdate/transfer/downloadApk?ak=%1$s");
    public static final String URL_CHECK_UPDATE = "http://203.0.113.10/autoupdate/appInfo/checkAndroidVersion?ak=%1$s";
}
