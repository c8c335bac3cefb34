/*
 * Immutable message record holding an account, a name, text and a Long time.
 */
package com.zenvafen.lib.push.netdata

data class SendMsg(val account: String, val name: String, val message: String, val time: Long)
