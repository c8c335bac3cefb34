package com.zenvafen.lib.push.netdata

/**
 * 服务返回包体
 * @param code 消息类型
 * @param msg 错误信息描述
 * @param data 负载对象
 * */
class GateResponse(
    code: Int,
    msg: String?,
    val data: Data
) : CommonResponse(code, msg) {
    /**
     * 负载对象
     * */
    class Data {
        /**
         * 服务器ip地址
         * */
        var ip: String? = null
            /**
             * Read-only to callers: ip stays null and port stays 0 unless set from within Data.
             */
            private set
        /**
         * 服务器端口号
         * */
        var port: Int = 0
            private set
    }
}
