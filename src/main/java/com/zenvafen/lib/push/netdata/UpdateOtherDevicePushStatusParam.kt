/*
 * Request parameters for the "updateOtherDevicePushStatus" call, built from an app id, a system
 * id, an account and a device id.
 */
package com.zenvafen.lib.push.netdata

data class UpdateOtherDevicePushStatusParam(
    private val appId: String,
    private val systemId: String,
    private val account: String,
    private val deviceId:String
) : AbstractCommonParam(){

    override val method: String
        get() = "updateOtherDevicePushStatus"

}
