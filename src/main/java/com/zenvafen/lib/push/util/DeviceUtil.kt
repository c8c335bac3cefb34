/*
 * Reports OS release, brand, model, hashed identifiers and the app's own version for the push
 * library. Both identifier methods need READ_PHONE_STATE and hash through MD5Util to 32 hex
 * characters. The version lookups read this app's PackageInfo and return -1 or an empty string if
 * any exception is thrown.
 */
package com.zenvafen.lib.push.util

import android.Manifest
import android.content.Context
import android.os.Build
import android.support.annotation.RequiresPermission
import android.telephony.TelephonyManager

object DeviceUtil {

    /**
     * 获取系统版本，如7.1.1
     * @return
     */
    fun getSystemVersion(): String = Build.VERSION.RELEASE

    /**
     * 获取手机厂商名称，如huawei
     * @return
     */
    fun getPhoneName(): String = Build.BRAND

    /**
     * 获取手机型号,如 SM-G9750
     * @return
     */
    fun getPhoneModel(): String = Build.MODEL

    /**
     * 获取设备IMEI并MD5加密32位
     * @param context
     * @return
     */
    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    fun getMD5IMEI(context: Context): String {
        // deviceId can be null. Both null and empty return an empty string instead of a hash.
        val imei = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
        return if (imei.isNullOrEmpty()) "" else MD5Util.getMd5(imei, 32)
    }

    @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
    fun getDeviceUniqueId(application: Context): String {
        var deviceUniqueId = UniqueIdUtil.getUniqueId(application)
        // A missing id still yields a 32-character hash of a fixed string, so every device without
        // an id gets the same value.
        deviceUniqueId = if (deviceUniqueId.isNullOrEmpty()) {
            MD5Util.getMd5("0000000000", 32)
        } else {
            MD5Util.getMd5(deviceUniqueId!!, 32)
        }
        return deviceUniqueId
    }

    /**
     * 获取当前应用包名
     * @param context
     * @return
     */
    fun getPackageName(context: Context): String? {
        // A failure here is caught, and the method returns null.
        return try {
            context.packageName
        } catch (e:Exception){
            e.printStackTrace()
            null
        }
    }

    /**
     * 获得版本号（内部识别号）
     * @param context
     * @return
     */
    fun getVersionCode(context: Context): Int {
        return try {
            val pkName = context.packageName
            // Flag 0 requests no optional PackageInfo fields, because only the version is read.
            val versionCode = context.packageManager.getPackageInfo(pkName, 0).versionCode
            versionCode
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * 获得版本号（用户）
     * @param context
     * @return
     */
    fun getVersionName(context: Context): String {
        return try {
            val pkName = context.packageName
            val versionName = context.packageManager.getPackageInfo(pkName, 0).versionName
            versionName
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
