package com.zenvafen.lib.push.netdata

/**
 * 加房包体
 * @param roomId 房间号
 * @param connectId 唯一标示Id
 * @param data 数据
 * */
data class AddRoom(
    val roomId: String,
    val connectId: String,
    val data: String
) {
    /**
     * The fixed message code 2004 marks this body as a join-room request.
     */
    val code = 2004
}
