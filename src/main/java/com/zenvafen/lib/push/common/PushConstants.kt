/*
 * Holds the shared action prefix and the JSON keys, which only this object can reassign.
 */
package com.zenvafen.lib.push.common

object PushConstants {

    const val PUSH_HEAD = "com.zenvafen.pushlib."

    //解析推送消息的key
    var JSON_KEY_CODE = "code"
        private set
    var JSON_KEY_MSG = "msg"
        private set



}
