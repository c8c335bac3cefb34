/*
 * Request parameters for the "updatePushStatus" call: an Int enable flag plus app, system, account
 * and device identifiers.
 */
package com.zenvafen.lib.push.netdata

data class UpdatePushStatusParam(
    private val appId:String,
    private val systemId:String,
    private val account:String,
    private val enable:Int,
    private val deviceId:String
):AbstractCommonParam(){

    override val method: String
        get() = "updatePushStatus"
}
