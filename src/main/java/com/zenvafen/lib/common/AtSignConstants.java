/*
 * Holds key names and fixed values for the face-recognition and attendance-sign requests, along
 * with the update app key and the app file name. FaceDiscernParam holds the parameter names and
 * allowed values for the recognition call.
 */
package com.zenvafen.lib.common;

public final class AtSignConstants {
    //检测中的type
    public static final String KEY_DETECTTYPE = "detectType";
    /**
     * Not interchangeable with KEY_DETECTTYPE: one is snake_case and the other camelCase, so they
     * name different entries.
     */
    public static final String KEY_AT_DETECT_TYPE = "detect_type";
    //接口type和 Desc的键值
    public static final String KEY_AT_TYPE_NAME = "typeName";
    public static final String KEY_AT_TYPE_DESC = "typeDesc";
    //图片属性
    public static final String KEY_AT_PHOTO = "photo";
    //公钥
    public static final String KEY_AT_APP_KEY = "appKey";
    //私钥
    public static final String KEY_AT_SECRET = "secret";
    //图片的key
    public static final String KEY_AT_PHOTOPATH = "photoPath";
    /**
     * Holds the same string as KEY_AT_PHOTOPATH, so both constants address the same entry.
     */
    public static final String KEY_PHOTO_PATH = "photoPath";
    //地址
    public static final String KEY_AT_ADDRESS = "address";
    //人脸的账号
    public static final String KEY_AT_ACCOUNT = "account";
    //人脸检测的开始时间
    public static final String KEY_AT_START = "start";
    //人脸检测的结束时间
    public static final String KEY_AT_END = "end";
    //人脸检测的的时间
    public static final String KEY_AT_TIME = "time";
    //人脸检测的openId
    public static final String KEY_AT_SIGN_OPEN_ID = "singOpenId";
    //人脸检测的照片地址
    public static final String KEY_AT_PHOTO_URL = "photoUrl";
    //课程名称
    public static final String KEY_AT_KCMC = "kcmc";
    //上课日期
    public static final String KEY_AT_SKRQ = "skrq";
    //教师姓名
    public static final String KEY_AT_JSXM = "jsxm";
    //教工号
    public static final String KEY_AT_JGH = "jgh";
    //应用更新的appKey
    public static String UPDATE_APP_KEY = "YOUR_UPDATE_APP_KEY";

    /**
     * Neither this nor UPDATE_APP_KEY is final, so either can be reassigned at run time, and every
     * reader then sees the new value.
     */
    public static String APP_NAME = "示例人脸识别.apk";

    public static class FaceDiscernParam {
        //接口要返回的类,普通为notice ，完整为normal
        public static final String OUTPUTTYPE = "outputtype";
        //一个是单个图片 一个是多张
        public static final String MULTIIMAGE = "multiImg";
        //图片视频的类型（跟算法有关）
        public static final String COMPLEXITY = "comlexity";
        public static final String NOTICE = "notice";
        public static final String NORMAL = "normal";
        //动作的集合
        public static final String DETECTLIST = "detectList";
        /**
         * Four action names separated by single spaces; DETECT_SING is the one-action form and
         * matches the first entry here.
         */
        public static final String DETECT_DEFAULT_LIST = "BLINK MOUTH NOD YAW";
        public static final String DETECT_SING = "BLINK";
    }
}
