package com.zenvafen.lib.push.netdata

/**
 * 终端信息上报包体
 * @param deviceId 设备Id
 * @param deviceModel 设备型号
 * @param appId  应用Id
 * @param appToken 应用Token
 * */
data class DeviceInfoParam(
    private val appId: String,
    private val appToken: String,
    private val deviceId: String,
    private val deviceModel: String
) {
    /**
     * systemName is always Android, and the fixed code 2001 tags this as a device-info report.
     */
    private val systemName = "Android"
    private val code = 2001
}
