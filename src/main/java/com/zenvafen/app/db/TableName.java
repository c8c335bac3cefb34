/*
 * Keeps the table names used by the database beans in this package, such as the push-message table
 * of PushMessage; being package-private, they can be used only by classes in this package.
 */
package com.zenvafen.app.db;

final class TableName {

    //推送消息表 原始推送消息
    static final String PUSH_MESSAGE = "PushMessage";
    //首页推送消息
    static final String HOME_PUSH_MESSAGE = "HomePushMessage";
    /**
     * 发送的信息表
     * **/
    static final String SEND_CHAT_SINGLE = "SendChatSing";
    /**
     * 接收信息表
     * **/
    static final String RECEIVE_CHAT_SINGLE = "ReceiveChatSingle";

    static final String PUSH_SETTING = "PushSetting";
    /**
     * im联系人表
     * **/
    static final String IM_CONTACT = "IMContact";
    /**
     * im信息队列
     * **/
    static final String IM_CHAT = "IMChat";
    /**
     * im会话表
     * **/
    static final String IM_SESSION = "IMSession";

}
