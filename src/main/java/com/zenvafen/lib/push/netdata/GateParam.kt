package com.zenvafen.lib.push.netdata

/**
 * 网关请求包体
 * @param appId 应用Id
 * */
class GateParam(private val appId: String) : AbstractCommonParam() {

    /**
     * The only field carried is appId, set at construction and never changed.
     */
    override val method: String
        get() = ""
}
