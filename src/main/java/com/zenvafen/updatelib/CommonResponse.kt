/*
 * Base type for parsed server replies, where code 2000 alone counts as success and msg carries the
 * failure text.
 */
package com.zenvafen.updatelib

/**
 * 服务器响应返回值,最顶层的基类
 */
open class CommonResponse(
        val code: Int,
        val msg: String?)
{
    override fun toString(): String {
        return "CommonResponse(code=$code, msg=$msg)"
    }

    /**判断是否响应成功,具体状态码为:2000*/
    fun isSuccess(): Boolean {
        return code == 2000
    }
}
