package com.zenvafen.lib.push.ex

/**
 * Log tags of the push library: the simple class name of the object that logs.
 */
@JvmName("tagOfReceiver")
fun Any.getTAG(): String = this.javaClass.simpleName

fun getTAG(any: Any): String = any.javaClass.simpleName

val Any.TAG: String
    @JvmName("tagOfProperty") get() = this.javaClass.simpleName
