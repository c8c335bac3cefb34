/*
 * Immutable holder of six push configuration strings, compared and copied by value.
 */
package com.zenvafen.lib.push.db

data class PushConfigData(
    val appId: String,
    val appToken: String,
    val httpAddress: String,
    val gateAddress: String,
    val systemId: String,
    val deviceId: String
)
