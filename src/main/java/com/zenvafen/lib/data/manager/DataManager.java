/*
 * Static store that keeps a user profile, one message draft and a login status in three separate
 * SharedPreferences files of the Application. init must run before any other method, because each
 * of them calls getSharedPreferences on the static application field and would throw
 * NullPointerException while it is null. Saves use apply(), which updates the in-memory values at
 * once and writes to disk in the background. Reads fall back to defaults, so they return objects
 * or values even when nothing was saved.
 */
package com.zenvafen.lib.data.manager;

import android.app.Application;
import android.content.SharedPreferences;

import com.zenvafen.lib.data.MsgDraft;
import com.zenvafen.lib.data.UserInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataManager {
    /**
     * A private constructor prevents instances; every member is used through the class.
     */
    private DataManager() {

    }

    /**
     * Preference file names. Together with the KEY_ constants below they form the storage layout,
     * so renaming any of them leaves values stored under the old names unread.
     */
    private static final String DB_USER_INFO = "PROFILE_USER_INFO";
    private static final String DB_MSG_INFO = "PROFILE_MSG_INFO";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_USERID = "userId";
    private static final String KEY_REALNAME = "realName";
    private static final String KEY_USERTYPE = "userType";
    private static final String KEY_USERCODE = "userCode";
    private static final String KEY_ROLES = "roles";
    private static final String KEY_SEX = "sex";
    private static final String KEY_DEPT_ID = "deptId";
    private static final String KEY_DEPT_NAME = "deptName";
    private static final String KEY_READER_NUMBER = "readerNumber";
    private static final String KEY_IM_ACCOUNT = "imAccount";
    private static final String KEY_USERNAME = "userName";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_OA_SYSTEM_ID = "oaSystemId";
    private static final String KEY_TO_NAME = "toName";
    private static final String KEY_TO_ID = "toId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_LOGIN_STATUS = "loginStatus";
    private static final String DB_PUSH_LOGIN_STATUS = "DB_PUSH_LOGIN_STATUS";


    /**
     * Set by init and shared by every method below.
     */
    private static Application application;

    public static void init(Application application) {
        DataManager.application = application;
    }

    public static void saveDBUserInfo(UserInfo dbUserInfo) {
        // Mode 0 is MODE_PRIVATE. All sixteen values go into one editor and are applied together.
        // A null string value removes its key, so that field reads back as "".
        SharedPreferences pref = application.getSharedPreferences(DB_USER_INFO, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_ACCOUNT, dbUserInfo.getAccount()).putString(KEY_PASSWORD, dbUserInfo.getPassword())
                .putString(KEY_USERID, dbUserInfo.getUserId()).putString(KEY_REALNAME, dbUserInfo.getRealName())
                .putInt(KEY_USERTYPE, dbUserInfo.getUserType()).putString(KEY_USERCODE, dbUserInfo.getUserCode())
                .putString(KEY_ROLES, dbUserInfo.getRoles()).putInt(KEY_SEX, dbUserInfo.getSex())
                .putString(KEY_DEPT_ID, dbUserInfo.getDeptId()).putString(KEY_DEPT_NAME, dbUserInfo.getDeptName())
                .putString(KEY_READER_NUMBER, dbUserInfo.getReaderNumber())
                .putString(KEY_IM_ACCOUNT, dbUserInfo.getImAccount()).putString(KEY_USERNAME, dbUserInfo.getUserName())
                .putString(KEY_GENDER, dbUserInfo.getGender()).putString(KEY_BIRTHDAY, dbUserInfo.getBirthday())
                .putString(KEY_OA_SYSTEM_ID, dbUserInfo.getOASystemId()).apply();
    }

    public static UserInfo getDBUserInfo() {
        SharedPreferences pref = application.getSharedPreferences(DB_USER_INFO, 0);
        // Missing string keys read as "" and missing int keys (userType, sex) as -1, so a profile
        // that was never saved yields a UserInfo of empty values rather than null.
        String account = pref.getString(KEY_ACCOUNT, "");
        String password = pref.getString(KEY_PASSWORD, "");
        String userId = pref.getString(KEY_USERID, "");
        String realname = pref.getString(KEY_REALNAME, "");
        int userType = pref.getInt(KEY_USERTYPE, -1);
        String userCode = pref.getString(KEY_USERCODE, "");
        String roles = pref.getString(KEY_ROLES, "");
        int sex = pref.getInt(KEY_SEX, -1);
        String deptId = pref.getString(KEY_DEPT_ID, "");
        String deptName = pref.getString(KEY_DEPT_NAME, "");
        String readerNumber = pref.getString(KEY_READER_NUMBER, "");
        String imAccount = pref.getString(KEY_IM_ACCOUNT, "");
        String username = pref.getString(KEY_USERNAME, "");
        String gender = pref.getString(KEY_GENDER, "");
        String birthday = pref.getString(KEY_BIRTHDAY, "");
        String systemId = pref.getString(KEY_OA_SYSTEM_ID, "");
        // The constructor takes systemId right after readerNumber and before imAccount, which is
        // not the order the values were read or saved in; keep this order when editing.
        return new UserInfo(account, password, userId, realname, userType, userCode, roles, sex, deptId, deptName,
                readerNumber, systemId, imAccount, username, gender, birthday);
    }

    public static void saveDBMsgDraft(MsgDraft dbMsgDraft) {
        // A single draft slot: each save overwrites the four previous values.
        SharedPreferences pref = application.getSharedPreferences(DB_MSG_INFO, 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_TO_NAME, dbMsgDraft.getToName());
        editor.putString(KEY_TO_ID, dbMsgDraft.getToId());
        editor.putString(KEY_TITLE, dbMsgDraft.getTitle());
        editor.putString(KEY_CONTENT, dbMsgDraft.getContent());
        editor.apply();
    }

    public static MsgDraft getDBMsgDraft() {
        SharedPreferences pref = application.getSharedPreferences(DB_MSG_INFO, 0);
        // When no draft was saved, this returns a MsgDraft of four empty strings, never null.
        String toName = pref.getString(KEY_TO_NAME, "");
        String toId = pref.getString(KEY_TO_ID, "");
        String title = pref.getString(KEY_TITLE, "");
        String content = pref.getString(KEY_CONTENT, "");
        return new MsgDraft(toName, toId, title, content);
    }

    public static void updateLoginStatus(int loginStatus) {
        // The status lives in its own preference file, apart from the profile and the draft.
        SharedPreferences pref = application.getSharedPreferences(DB_PUSH_LOGIN_STATUS, 0);
        pref.edit().putInt(KEY_LOGIN_STATUS, loginStatus).apply();
    }

    public static int getLoginStatus() {
        // If nothing was stored, the result is STATUS_UN_LOGIN (-1). valueOf returns its argument
        // unchanged, so any stored int comes back as is, including values outside the three
        // constants.
        return LoginStatus.valueOf(application.getSharedPreferences(DB_PUSH_LOGIN_STATUS, 0).getInt(KEY_LOGIN_STATUS, LoginStatus.STATUS_UN_LOGIN));
    }

    public static class LoginStatus {
        public static final int STATUS_STRONG = 1;
        public static final int STATUS_UN_LOGIN = -1;
        public static final int STATUS_WEAK = 2;

        static int valueOf(int value) {
            return value;
        }

        /**
         * SOURCE retention means this annotation is dropped at compile time and has no effect at
         * run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface STATUS {
        }
    }
}
