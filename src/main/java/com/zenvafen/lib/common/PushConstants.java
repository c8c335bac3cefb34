/*
 * Defines key names, broadcast actions, route names, result codes and push-type ids for the push
 * and IM code. Most keys are lowercase camelCase strings, while KEY_ROUTE, KEY_DATA and a few
 * others equal their own constant names. Some names clash with other constant classes: KEY_CONTENT
 * here is "content" but AppConstants.KEY_CONTENT is "KEY_CONTENT", so the import decides which key
 * is read. Others coincide: KEY_ACCOUNT, KEY_APP_KEY and KEY_TIMESTAMP hold the same strings as
 * AtSignConstants.KEY_AT_ACCOUNT, KEY_AT_APP_KEY and KEY_AT_TIME. Push-type ids use 1 to 7 and 101
 * to 104, all distinct, while CODE_PUSH (100) and CODE_BEI_DING (202) form a separate set.
 */
package com.zenvafen.lib.common;

/**
 * @Description: 全局常量类
 */
public final class PushConstants {

    // **********************  常量 ***********************************************/

    /**
     * 程序数据库名字
     */
    public static final String DB_NAME = "pushDB";


    /**
     * 推送的版本号
     */
    public static final int VERSION = 1;

    /**
     * 版本号的key
     */
    public static final String KEY_VERSION = "v";

    /**
     * 用户token
     */
    public static final String KEY_TOKEN = "token";

    /**
     * deviceToken
     */
    public static final String KEY_DEVICE_TOKEN = "deviceToken";


    /**
     * 用户名
     */
    public static final String KEY_USER_NAME = "userName";

    /**
     * A separate key from KEY_DEVICE_MODEL ("deviceModel") and KEY_DEVICE_ID ("deviceId"); each
     * names its own entry.
     */
    public static final String KEY_DEVICE_NAME = "deviceName";
    /**
     * 登陆账号
     */
    public static final String KEY_ACCOUNT = "account";
    /**
     * 登录类型
     */
    public static final String KEY_LOGIN_TYPE = "loginType";
    /**
     * 用户性别
     */
    public static final String KEY_SEX = "sex";
    /**
     * 用户生日
     */
    public static final String KEY_BIRTHDAY = "birthday";
    /**
     * 第三方tokenid
     */
    public static final String KEY_APP_TOKEN = "appToken";

    /**
     * 用户手机设备号
     */
    public static final String KEY_DEVICE_ID = "deviceId";

    /**
     * 设备名
     */
    public static final String KEY_DEVICE_MODEL = "deviceModel";

    /**
     * 用户手机系统
     */
    public static final String KEY_SYSTEM_NAME = "systemName";

    /**
     * 用户手机系统版本
     */
    public static final String KEY_SYSTEM_VERSION = "systemVersion";

    /**
     * 用户手机系统
     */
    public static final String KEY_PLATFORM = "platform";


    /**
     * im账号
     */
    public static final String IM_ACCOUNT = "imAccount";

    /**
     * 推送的appkey
     */
    public static final String KEY_APP_KEY = "appKey";

    /**
     * 推送的key
     */
    public static final String KEY_PUSH_KEY = "pushKey";

    /**
     * 推送的time(时间戳)
     */
    public static final String KEY_TIMESTAMP = "time";

    /**
     * 解析信息信息的key
     */
    public static final String KEY_CODE = "code";

    /**
     * 解析信息内容的key
     */
    public static final String KEY_MSG = "msg";

    /**
     * 解析信息数据的key
     */
    public static final String KEY_CONTENT = "content";

    /**
     * im路由的key
     */
    public static final String KEY_ROUTE = "KEY_ROUTE";
    /**
     * im请求登录的api
     */
    public static final String ROUTE_LOGIN = "im.identityHandler.login";
    /**
     * im请求登出的api
     */
    public static final String ROUTE_LOGOUT = "im.identityHandler.logout";
    /**
     * im 连接pomelo的api
     */
    public static final String ROUTE_CONNECT_POMELO= "connector.imHandler.client";

    /**
     * Unlike the camelCase keys above, this value equals its constant name.
     * KEY_QUERY_REAL_SERVER_PORT on the next line follows the same pattern, and the two differ
     * only in the last word.
     */
    public static final String KEY_QUERY_REAL_SERVER_HOST = "KEY_QUERY_REAL_SERVER_HOST";
    public static final String KEY_QUERY_REAL_SERVER_PORT = "KEY_QUERY_REAL_SERVER_PORT";

    /**
     * 解析信息data的key
     */
    public static final String KEY_DATA = "KEY_DATA";
    /**
     * 启动推送服务的action
     */
    public static final String ACTION_START_SERVICE = "com.zenvafen.push.activate";

    /**
     * action的前缀
     */
    private static final String ACTION_HEAD = "com.zenvafen.pushlib.";

    /**
     * 显示toast的action
     */
    public static final String ACTION_SHOW_TOAST = ACTION_HEAD + "SHOW_TOAST";

    /**
     * 登陆失败的action
     */
    public static final String ACTION_LOGIN_FAIL = ACTION_HEAD + "LOGIN_FAIL";

    /**
     * 登陆成功的action
     */
    public static final String ACTION_LOGIN_SUCCESS = ACTION_HEAD + "LOGIN_SUCCESS";

    /**
     * 消息广播 新的聊天消息
     */
    public static final String ACTION_IM_CHAT = ACTION_HEAD + "IM_CHAT";

    /**
     * Built from the private ACTION_HEAD prefix like the other pushlib actions, so the full string
     * is "com.zenvafen.pushlib.UPDATE_IM_SESSION". A receiver must register that full string.
     * ACTION_START_SERVICE above does not use the prefix, and ACTION_IM_CHAT_OFFLINE ends in
     * "OFFLINE" rather than "IM_CHAT_OFFLINE".
     */
    public static final String ACTION_UPDATE_IM_SESSION = ACTION_HEAD + "UPDATE_IM_SESSION";

    /**
     * 消息广播 消息状态确认
     */
    public static final String ACTION_IM_MSG_CONFIRM = ACTION_HEAD + "IM_MSG_CONFIRM";


    /**
     * 消息广播 离线消息
     */
    public static final String ACTION_IM_CHAT_OFFLINE = ACTION_HEAD + "OFFLINE";


    /**
     * 连接 pomelo socket 成功
     */
    public static final String ACTION_CONNECT_POMELO_SUCCESS = ACTION_HEAD + "CONNECT_POMELO_SUCCESS";

    /**
     * 连接 socketio成功
     */
    public static final String ACTION_CONNECT_SOCKETIO_SUCCESS = ACTION_HEAD + "CONNECT_SOCKETIO_SUCCESS";

    /**
     * 发送其他token
     */
    public static final String ACTION_SEND_OTHER_TOKEN = ACTION_HEAD + "SEND_OTHER_TOKEN";

    /**
     * The full action string is the ACTION_HEAD prefix followed by CONTACTS, so a receiver has to
     * match the combined text, not the suffix alone.
     */
    public static final String ACTION_CONTACTS = ACTION_HEAD + "CONTACTS";

    /**
     * Uses the same prefix scheme as ACTION_CONTACTS, ending in NEWS.
     */
    public static final String ACTION_NEWS = ACTION_HEAD + "NEWS";

    /**
     * Its value equals its own name, like KEY_UID below and the KEY_ style of AppConstants, rather
     * than the camelCase keys of this class.
     */
    public static final String KEY_SHOW_NOTIFICATION = "KEY_SHOW_NOTIFICATION";

    /**
     * Distinct from KEY_USER_NAME and KEY_ACCOUNT; the value is the constant's own name, not a
     * camelCase field name.
     */
    public static final String KEY_UID = "KEY_UID";
    /**
     * 推送消息
     */
    public static final int CODE_PUSH = 100;
    /**
     * 扫码签到
     */
    public static final int CODE_BEI_DING = 202;

    /**
     * The bare string "key" is distinct from KEY_APP_KEY ("appKey") and KEY_PUSH_KEY ("pushKey"),
     * so picking the wrong constant reads a different entry.
     */
    public static final String KEY_KEY = "key";
    /**
     * oa业务id
     */
    public static final String KEY_SOURCEID = "sourceID";

    /**
     * 平台
     */
    public static final String KEY_ANDROID = "Android";
    /**
     * 开始时间
     */
    public static final String KEY_START_TIME = "startTime";
    /**
     * 设备来源
     */
    public static final String KEY_TYPE = "type";

    /** 流程  */
    public static final int PUSH_FLOW        = 6;
    /** 流程中心流程  */
    public static final int PUSH_BOTOU_NOTIFY_ID    = 7;
    /** 使用自带推送服务 */
    public static final int PUSH_SYSTEM_ID    = 1;
    /** 公告 */
    public static final int PUSH_NOTIFY_ID    = 2;
    /** 消息 */
    public static final int PUSH_MSG_ID       = 3;
    /** 工资单 */
    public static final int PUSH_SALARY_ID    = 4;
    /** OA自己报修接口*/
    public static final int PUSH_REPAIR_ID    = 5;
    /** 新闻 */
    public static final int PUSH_HBFU_NEWS_ID = 101;
    /** 布告 */
    public static final int PUSH_HBFU_PLACARD_ID = 102;
    /** 活动 */
    public static final int PUSH_HBFU_ACTIVE_ID = 103;
    /** 待办推送 */
    public static final int PUSH_HBFU_NOTIFY_ID = 104;

}
