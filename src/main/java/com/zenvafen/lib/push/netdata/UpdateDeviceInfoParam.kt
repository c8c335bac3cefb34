/*
 * Request parameters for the "updateDeviceInfo" call, carrying the device id and app id plus the
 * system name, system version, phone model and phone name read from DeviceUtil when the object is
 * built.
 */
package com.zenvafen.lib.push.netdata

import com.zenvafen.lib.push.util.DeviceUtil

data class UpdateDeviceInfoParam(
    private val deviceId:String,
    private val appId: String
):AbstractCommonParam(){

    override val method: String
        get() = "updateDeviceInfo"

    private val systemName:String="Android"
    /**
     * These body properties are filled once at construction and are left out of the data class's
     * generated equals, hashCode and toString.
     */
    private val systemVersion: String =
        DeviceUtil.getSystemVersion()
    private val deviceModel: String =
        DeviceUtil.getPhoneModel()
    private val deviceName: String =
        DeviceUtil.getPhoneName()
}
