/*
 * Login request parameters, where each instance carries the fixed code 2003 beside its nullable
 * fields.
 */
package com.zenvafen.lib.push.netdata

data class LoginParam(
        val appId: String?,
        val systemId: String?,
        val account: String?,
        val deviceId: String?,
        val connectId: String?,
        val type: Int?
) {
    val code: Int = 2003
}
