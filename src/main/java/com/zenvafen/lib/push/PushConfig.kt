package com.zenvafen.lib.push

/**
 * 消息推送相关参数
 */
data class PushConfig(
        val miuiAppId : String,
        val miuiAppKey : String,
        val appId: String, //应用id
        val appToken: String, //应用口令
        val systemId: String, //系统id
        val deviceId: String, //设备id
        val httpAddress: String, //服务器地址
        val gateAddress: String //网关地址
)
