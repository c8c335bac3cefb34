package com.zenvafen.lib.push.netdata

/**
 * 访问推送历史服务
 * @param appId 应用Id
 * @param systemId 系统Id
 * @param account 某系统内的人(账号)账号
 * @param startTime 起始点(时间点)
 */
data class HistoryPushMsgParam(
    private val appId: String,
    private val systemId: String,
    private val account: String,
    private val startTime: Long
) : AbstractCommonParam() {
    /**
     * Names the historyPushMsg service method; history is requested from the startTime point
     * onward.
     */
    override val method: String
        get() = "historyPushMsg"
}
