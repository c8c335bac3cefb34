package com.zenvafen.lib.push.common

/**
 * 接收推送消息
 */
object PushServerCode {

    /**
     * 推送包异常
     */
    const val ACK_PACKAGE_ERR = 1001
    /**
     * 推送包过期
     */
    const val ACK_PACKAGE_U = 1002
    /**
     * 连接ID，存入
     */
    const val SEND_CONNECT_ID = 1003
    /**
     * 通知栏消息返回
     */
    const val SEND_PUSH_MSG = 1004
    /**
     * 注销包
     */
    const val SEND_LOGOUT = 1005
    /**
     * 登录成功
     */
    const val ACK_LOGIN_SUCCESS = 1006
    /**
     * 加入聊天室
     */
    const val SEND_ROOM_JOIN = 1007
    /**
     * 聊天室数据
     */
    const val ACK_ROOM_DATA = 1008
    /**
     * 离开聊天室
     */
    const val SEND_ROOM_OUT = 1009
    /**
     * 发送聊天室消息
     */
    const val SEND_ROOM_MESSAGE = 1010












    /**
     * 认证包
     */
    const val AUTHENTICATION = 2001
    /**
     * 手机信息上送
     */
    const val PHONE_INFO = 2002
    /**
     * 重复登录
     */
    const val SINGLE_LOGIN = 2003
    /**
     * 接收到聊天室消息
     */
    const val RECEIVE_ROOM_MESSAGE_TO_SOME_ONE = 2007

}
