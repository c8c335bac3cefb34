/*
 * Response envelope for the v3 service, holding per-system success and failure lists and an
 * overall error code.
 */
package com.zenvafen.app.retrofit.netdata

import com.zenvafen.lib.retrofit.yunzai.response.YZResponse

class ResponseV3<T : YZResponse>(
    val fail: MutableList<Fail>?,
    val errCode: String,
    success: MutableList<Success<T>>?
) {

    val success: MutableList<Success<T>>? = success

    val isSuccess: Boolean
        get() {
            // Compares only the top-level errCode with "200"; the per-entry errCode and status
            // fields are not consulted.
            return "200" == errCode
        }

    /**
     * One system's result, with its typed payload in response.
     */
    data class Success<T>(
        val systemId: String,
        val isMock: Boolean,
        val afterExp: String,
        val errCode: String,
        val response: T,
        val methodName: String,
        val beforeExp: String,
        val interName: String,
        val account: String,
        val status: String
    )

    /**
     * Same fields as Success but without a response payload.
     */
    data class Fail(
        val systemId: String,
        val isMock: Boolean,
        val afterExp: String,
        val errCode: String,
        val methodName: String,
        val beforeExp: String,
        val interName: String,
        val account: String,
        val status: String
    )
}
