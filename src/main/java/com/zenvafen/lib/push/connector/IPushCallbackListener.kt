/*
 * Receives each push request's outcome; `in` lets supertype listeners accept subtypes.
 */
package com.zenvafen.lib.push.connector

interface IPushCallbackListener<in T> {
    fun onFailure(throwable: Throwable)
    fun onSuccess(bean: T)
}
