package com.zenvafen.lib.push.netdata

/**
 * 退房包体
 * @param roomId 房间号
 * @param connectId 唯一标示Id
 * */
data class ExitRoom(val roomId: String, val connectId: String) {
    /**
     * The fixed code 2005 marks an exit-room body, paired with AddRoom's 2004.
     */
    val code = 2005
}
