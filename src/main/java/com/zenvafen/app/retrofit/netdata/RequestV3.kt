/*
 * Request envelope naming target systems, interface, method and account, plus typed parameters.
 */
package com.zenvafen.app.retrofit.netdata

open class RequestV3<T>(
    val systemIds: String?,
    val interName: String?,
    val methodName: String?,
    val account: String?,
    val paramsJson: T?
)
