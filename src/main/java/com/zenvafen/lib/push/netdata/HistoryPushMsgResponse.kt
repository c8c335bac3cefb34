/*
 * Holds a history push message reply: the error code and message from CommonResponse plus an
 * optional list of message entries.
 */
package com.zenvafen.lib.push.netdata

import java.io.Serializable

class HistoryPushMsgResponse(errCode: Int, errMsg: String?, val data: List<Data>?) : CommonResponse(errCode, errMsg) {
    data class Data(
            val msgId: String?,
            val sysId: String?,
            val msgType: Int?,
            val msg: String?,
            val extend: Map<out Serializable, Serializable>?,
            val time: Int?
    )
}
