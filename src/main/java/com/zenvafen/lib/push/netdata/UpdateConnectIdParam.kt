/*
 * Parameters for updating a connection id; the fields are private and method always returns
 * updateConnectId.
 */
package com.zenvafen.lib.push.netdata

data class UpdateConnectIdParam(private val appId: String, private val systemId: String, private val account: String, private val deviceId: String, private val connectId: String, private val connectType: Int) : AbstractCommonParam() {
    override val method: String
        get() = "updateConnectId"
}
