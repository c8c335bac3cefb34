package com.zenvafen.lib.push.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object UniqueIdUtil {

    /**
     * The device's ANDROID_ID, or null when the system has none.
     */
    @SuppressLint("HardwareIds")
    fun getUniqueId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
