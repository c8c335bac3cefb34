/*
 * Detects an EMUI, MIUI or Flyme ROM. EMUI and MIUI are detected from keys in build.prop under the
 * system root directory, and Flyme by reflection on Build. Each check runs lazily on first access
 * and then keeps its result. usePhonePushService combines only the EMUI and MIUI results.
 */
package com.zenvafen.lib.push.util

import android.os.Build
import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Properties

object HardwareUtil {
    private val KEY = "ro.build.hw_emui_api_level"

    /**
     * 判断是否是EMUI
     * @return boolean 是否是emui
     */
    val isEMUI: Boolean by lazy {
        val prop = Properties()
        var rootResult: Boolean
        try {
            FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { prop.load(it) }
            // Any value under the key, even an empty one, counts as EMUI. An unreadable file
            // counts as not EMUI.
            rootResult = prop.getProperty(KEY, null) != null
        } catch (e: IOException) {
            e.printStackTrace()
            rootResult = false
        }

        rootResult
    }
    private val KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code"
    private val KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name"
    private val KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage"

    /**
     * 判断是否是MIUI
     * @return boolean 是否是MIUI
     */
    val isMIUI: Boolean by lazy {
        val prop = Properties()
        var rootResult: Boolean
        try {
            FileInputStream(File(Environment.getRootDirectory(), "build.prop")).use { prop.load(it) }
            // The result is true when at least one of the three MIUI keys is present.
            rootResult = !(prop.getProperty(KEY_MIUI_VERSION_CODE, null) == null
                    && prop.getProperty(KEY_MIUI_VERSION_NAME, null) == null
                    && prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) == null)
        } catch (e: IOException) {
            e.printStackTrace()
            rootResult = false
        }

        rootResult
    }

    // Flyme 的 Build 类带有 hasSmartBar 方法
    internal val isFlyme: Boolean by lazy {
        var isFlyme = false
        try {
            // getMethod throws when the method is absent, and the empty catch leaves the result
            // false.
            val method = Build::class.java.getMethod("hasSmartBar")
            if (method != null) {
                isFlyme = true
            }
        } catch (e: Exception) {
        }

        isFlyme
    }

    @Synchronized
    internal fun usePhonePushService(): Boolean {
        // Flyme is not part of this decision.
        return isEMUI || isMIUI
    }
}
