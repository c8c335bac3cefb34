/*
 * Defines the Intent action strings that the push service broadcasts. Every action except the
 * start-service one is built by prefixing PushConstants.PUSH_HEAD, so they share one namespace.
 */
package com.zenvafen.lib.push.common

object PushAction {

    /**
     * This action does not use PUSH_HEAD, so changing that prefix leaves it as it is.
     */
    const val ACTION_START_SERVICE = "com.zenvafen.push.activate"
    /**
     * 服务向广播发送发送token广播
     */
    const val ACTION_SEND_TOKEN = PushConstants.PUSH_HEAD + "ACTION_SEND_TOKEN"

    /**
     * 服务向广播发送通知栏消息
     * 服务器端通知栏消息
     */
    const val ACTION_DATA_WITH_NOTIFICATION = PushConstants.PUSH_HEAD + "ACTION_DATA_WITH_NOTIFICATION"

    /**
     * 服务向广播发送业务消息
     * 服务器端推送消息
     */
    const val ACTION_DATA_WITHOUT_NOTIFICATION = PushConstants.PUSH_HEAD + "ACTION_DATA_WITHOUT_NOTIFICATION"

    /**
     * 向广播发送登录失败通知
     */
    const val ACTION_LOGIN_FAIL = PushConstants.PUSH_HEAD + "LOGIN_FAIL"

    /**
     * 服务器返回群消息通知
     */
    const val ACTION_ROOM_MSG = PushConstants.PUSH_HEAD + "ROOM_MSG"

    /**
     * 保存DEVICE_TOKEN
     */
    const val ACTION_DEVICE_TOKEN = PushConstants.PUSH_HEAD + "DEVICE_TOKEN"

}
