/*
 * Holds the SQLite table names that the @DatabaseTable annotations refer to, such as
 * RECEIVE_MESSAGE, VOTE_QUESTION and DOWNLOAD_FILE, so each entity and its table share one
 * spelling.
 */
package com.zenvafen.db;

/**
 * Each value is the exact table name the ORM uses. Changing one makes the ORM read and create a
 * different table and leaves the existing rows behind under the old name.
 */
public final class TableName {
    public static final String MSG_DETAIL = "messageDetails";//信息详情表
    public static final String RECEIVE_MESSAGE = "receiveMessage";
    public static final String SEND_MESSAGE = "sendMessage";

    public static final String NOTIFY = "notify";
    public static final String HAS_NOTIFICATION = "HasNotification";
    public static final String VOTE = "vote";
	public static final String VOTE_QUESTION = "vote_question";
	public static final String VOTE_QUESTION_OPTION = "vote_question_option";
    public static final String WEB_CACHE = "web_cache";
    public static final String APP_SETTING = "appSetting";

    public static final String NOTIFY_HBFC = "notifyHBFC";
    public static final String OA_CONTACT = "OAContact";
    public static final String HBFC_CONTACT = "HBFCContact";
    public static final String DOWNLOAD_FILE = "DownloadFile";     // 文档下载信息
    public static final String YUNZAI_DOWNLOAD_FILE = "YunZaiDownloadFile";  //第三方应用 API 外调 文件下载
}
