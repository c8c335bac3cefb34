/*
 * Saves push-related values in three SharedPreferences files: a general one holding JSON-encoded
 * objects by key, one for the device token and its type, and one for the user id and host. Every
 * write uses commit(), so it runs synchronously and only logs whether it succeeded. Reads return
 * defaults when nothing was saved. saveConnectId and getData pair up through Gson: an object
 * written as JSON under a key is decoded back into the requested class.
 */
package com.zenvafen.push.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvafen.push.data.ConnectId;

/**
 * Token的保存,读取.
 */
public final class SPUtils {

    private static final String TAG = "SharedPreferencesUtils";
    /**
     * Name of the preferences file used by saveData and getData.
     */
    public static final String SHARED_PREFERENCE_NAME = "yzPushConfig";
    public static final String SHARED_PREFERENCE_KEY = "socketIoUrl";
    public static final String KEY_CONNECT_ID = "connectId";
    public static final String KEY_OTHER_CONNECT_ID = "connectIdOther";
    /**
     * Used as a preferences file name, not a key; that file holds the entries "token" and
     * "tokenType".
     */
    public static final String DEVICETOKEN = "pushDeviceToken";
    /**
     * Preferences file name for the "userid" and "oa_host" entries.
     */
    public static final String useridandoa_host = "useridandoa_host";

    /**
     * Stores the ConnectId as JSON under key in the general file; getData(context, key,
     * ConnectId.class) reads it back.
     */
    public static void saveConnectId(Context context, String key, ConnectId connectId) {
        saveData(context, key, new Gson().toJson(connectId));
    }

    public static void saveDeviceToken(Context context, String token, Integer tokenType) {
        saveDeviceTokenData(context,token,tokenType);
    }

    public static void saveUserIdAndOa_host(Context context, String userid ,String oa_host) {
        saveUserIdAndOa_hosts(context,userid,oa_host);
    }


    public static String getDeviceToken(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(DEVICETOKEN, Context.MODE_PRIVATE);
        // Returns an empty string when no token has been saved.
        return preferences.getString("token", "");
    }


    public static Integer getDeviceTokenType(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(DEVICETOKEN, Context.MODE_PRIVATE);
        // Returns 4 when no token type has been saved.
        return preferences.getInt("tokenType", 4);
    }

    private static void saveUserIdAndOa_hosts(Context context, String userid,String oa_host) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(useridandoa_host, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userid",userid);
        editor.putString("oa_host",oa_host);
        // commit blocks until the write finishes and returns false on failure; the result is only
        // logged and never reported to the caller.
        boolean commit = editor.commit();
        if (commit){
            Log.e(TAG, "保存token成功:");
        }else {
            Log.e(TAG, "保存token失败:");
        }
    }

    private static void saveDeviceTokenData(Context context,String token, Integer tokenType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEVICETOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token",token);
        // tokenType is unboxed here, so a null value throws NullPointerException before anything
        // is written.
        editor.putInt("tokenType",tokenType);
       boolean commit = editor.commit();
       if (commit){
           Log.e(TAG, "保存token成功:");
           Log.i("sun", "2");

       }else {
           Log.e(TAG, "保存token失败:");
       }
    }

    /**
     * 保存数据.
     *
     * @param context 应用的上下文
     * @param key     要存放的key
     * @param value   要存放的值
     */
    public static void saveData(Context context, String key, String value) {
        SharedPreferences preferences =
                context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        boolean result = editor.commit();
        if (result) {
            // The stored value is written to the log in full, both on success and on failure.
            Log.e(TAG, "保存" + key + "成功:" + value);
        } else {
            Log.e(TAG, "保存" + key + "失败:" + value);
        }
    }

    /**
     * 获取数据.
     *
     * @param context 应用的上下文
     * @param key     要存放的key
     * @param <T>     要转换的值
     * @return 返回获取的值
     */
    public static <T> T getData(Context context, String key, Class<T> t) {
        SharedPreferences preferences =
                context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        String token = preferences.getString(key, "");
        // A missing key and a stored empty string both return null; any other text is decoded by
        // Gson, which throws on malformed JSON.
        if ("".equals(token)) {
            return null;
        } else {
            return new Gson().fromJson(token, t);
        }
    }



}
