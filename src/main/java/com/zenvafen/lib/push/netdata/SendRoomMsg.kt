package com.zenvafen.lib.push.netdata

/**
 * 房间内发消息
 * @param roomId  房间号
 * @param connectId  发送消息者的socket连接id
 * @param roomMessage 消息内容
 */
data class SendRoomMsg(val roomId: String, val connectId: String, val roomMessage: String) {
    /**
     * Body property, so every instance holds 2006 and equals ignores it.
     */
    val code: Int = 2006
}
