/*
 * Room message sent to chosen connection ids; only the recipient list can be reassigned.
 */
package com.zenvafen.lib.push.netdata

data class SendRoomMsgToSomeone(
        val roomId: String,
        val fromConnectId: String,
        var toConnectIds: List<String>,
        val roomMessage: String
) {
    val code: Int = 2007
}
