package com.zenvafen.lib.push.netdata

/**
 * 服务返回包体
 * @param code 消息编号
 * @param msg 错误消息描述
 * */
open class CommonResponse(
    val code: Int,
    val msg: String?
) {
    /**
     * Only code 2000 counts as success; for any other code, msg may describe the error.
     */
    val isSuccess get() = code == 2000

    override fun toString(): String {
        return "CommonResponse(code=$code, msg=$msg)"
    }
}
