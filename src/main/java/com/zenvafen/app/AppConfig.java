/*
 * Keeps the app's saved settings in memory and in one Realm key-value table. The constructor reads
 * every key once, falling back to defaults from Settings when a row is missing. Each setter
 * updates its field, then upserts a single row in its own transaction, opening and closing the
 * Realm each time. Structured values are stored as Gson JSON and parsed back at the next start.
 * Push messages are kept only in memory.
 */
package com.zenvafen.app;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yunzai.app.setting.Settings;
import com.zenvafen.app.data.KeyValueInfo;
import com.zenvafen.app.database.DataBaseManager;
import com.zenvafen.app.database.table.AppSettingsTable;
import com.zenvafen.app.network.business2.appconfig.AppConfigOnline;
import com.zenvafen.push.common.SPUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.zenvafen.lib.data.UserInfo;

/**
 * 配置文件类
 */

public final class AppConfig {
    //是否登录的键
    private static final String KEY_SETTING_LOGIN_FLAG = "KEY_SETTING_LOGIN_FLAG";
    //用户信息的key
    private static final String KEY_SETTING_USER_INFO = "KEY_SETTING_USER_INFO";
    //系统ID的key
    private static final String KEY_SETTING_SYSTEM_ID = "KEY_SETTING_SYSTEM_ID";
    //oa配置信息 key
    private static final String KEY_SETTING_APP_CONFIG_OA = "KEY_SETTING_APP_CONFIG_OA";
    //线上数据库的配置信息 key
    private static final String KEY_SETTING_APP_CONFIG_ONLINE = "KEY_SETTING_APP_CONFIG_ONLINE";
    // mobile_application_url
    public static final String OA_KEY_APPLICATION_URL = "mobile_application_url";
    //OA-host
    public static final String OA_KEY_OA_HOST = "oa_host";
    //OA文件上传接口
    public static final String OA_KEY_FILE_UPLOAD_URL = "oa_file_upload";
    //File文件下载接口
    public static final String OA_KEY_FILE_DOWNLOAD_URL = "oa_file_download";
    //线上数据库-host
    public static final String ONLINE_KEY_OA_HOST = "oa_host";


    /**
     * 保存各种Key-Value配置
     */
    private SPUtils spUtils;
    /**
     * gson 解析对象
     */
    private Gson gson = new Gson();
    /**
     * 是否登录成功
     */
    private boolean loginFlag = false;
    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * 系统ID
     */
    private String systemId;
    /**
     * 线上数据库配置列表
     */
    private List<AppConfigOnline> appConfigOnlineList = new ArrayList<>();
    /**
     * 存储oa配置信息
     */
    private KeyValueInfo keyValueInfo = null;
    /**
     * 存储推送消息
     */
    private List<JsonObject> pushTemp = new LinkedList<>();

    /**
     * Used by every setter to reopen the app-settings Realm, so it must stay valid for the life of
     * this object.
     */
    private Context mContext;

    public AppConfig(Context context) {
        mContext = context;
        Realm realm = DataBaseManager.share(mContext).getInstanceAppSettings();
        RealmResults<AppSettingsTable> tables = realm.where(AppSettingsTable.class).findAll();

        // Each lookup filters the results already fetched above, instead of starting a new query
        // on the Realm.
        AppSettingsTable loginFlagTable = tables.where().equalTo("key", KEY_SETTING_LOGIN_FLAG).findFirst();
        if (loginFlagTable != null) {
            // Only the exact string "true" counts as logged in; a missing row or any other value
            // leaves the flag false.
            loginFlag = "true".equals(loginFlagTable.getValue());
        }

        AppSettingsTable userInfoTable = tables.where().equalTo("key", KEY_SETTING_USER_INFO).findFirst();
        if (userInfoTable != null) {
            userInfo = gson.fromJson(userInfoTable.getValue(), UserInfo.class);
        } else {
            // With no stored row, parsing "{}" gives an empty UserInfo, so callers get an object
            // rather than null.
            userInfo = gson.fromJson("{}", UserInfo.class);
        }

        AppSettingsTable systemIdTable = tables.where().equalTo("key", KEY_SETTING_SYSTEM_ID).findFirst();
        if (systemIdTable != null) {
            systemId = systemIdTable.getValue();
        } else {
            // With no stored system id, the default comes from Settings, which is also what
            // happens on the next start after a logout deletes the row.
            systemId = Settings.getInstance().loginSystemIds();
        }

        AppSettingsTable appConfigOnlineTable = tables.where().equalTo("key", KEY_SETTING_APP_CONFIG_ONLINE).findFirst();
        if (appConfigOnlineTable != null) {
            // A stored list fully replaces the default; only when nothing is stored does the list
            // get a single "oa_host" entry taken from Settings.
            appConfigOnlineList = gson.fromJson(appConfigOnlineTable.getValue(), new TypeToken<List<AppConfigOnline>>() {
            }.getType());
        } else {
            AppConfigOnline appConfigOnline = new AppConfigOnline();
            appConfigOnline.setName(ONLINE_KEY_OA_HOST);
            appConfigOnline.setValue(Settings.getInstance().oaHost());
            appConfigOnlineList.add(appConfigOnline);
        }

        AppSettingsTable appConfigOATable = tables.where().equalTo("key", KEY_SETTING_APP_CONFIG_OA).findFirst();
        if (appConfigOATable != null) {
            // With no stored row, keyValueInfo stays null and getAppConfigOa returns null for
            // every key.
            keyValueInfo = gson.fromJson(appConfigOATable.getValue(), new TypeToken<KeyValueInfo>() {
            }.getType());
        }
        // Closed only after every value has been read into plain fields, so nothing read from the
        // table is used after the Realm closes.
        realm.close();
    }

    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;

        Realm realm = DataBaseManager.share(mContext).getInstanceAppSettings();
        realm.beginTransaction();
        AppSettingsTable appSettingsTable = new AppSettingsTable();
        appSettingsTable.setKey(KEY_SETTING_LOGIN_FLAG);
        // Written as "true" or "false", which matches the exact-string check in the constructor.
        appSettingsTable.setValue(String.valueOf(loginFlag));
        // Upserts by the table's primary key, so each settings key keeps exactly one row.
        realm.copyToRealmOrUpdate(appSettingsTable);

        // On logout, the stored user info and system id rows are deleted in the same transaction,
        // but the userInfo and systemId fields in memory keep their old values until the next
        // start or setter call.
        if (!loginFlag) {
            RealmQuery<AppSettingsTable> realmQuery = realm.where(AppSettingsTable.class);
            RealmResults<AppSettingsTable> tables = realmQuery.equalTo("key", KEY_SETTING_USER_INFO)
                    .or()
                    .equalTo("key", KEY_SETTING_SYSTEM_ID)
                    .findAll();
            for (AppSettingsTable table : tables) {
                if (table != null) {
                    table.deleteFromRealm();
                }
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setPushMessage(JsonObject jsonObject) {
        // Appends without any limit; nothing in this class removes entries.
        pushTemp.add(jsonObject);
    }

    public JsonObject getTopPushMessage() {
        // Returns the most recently added message without removing it, or null when none has been
        // added.
        if (pushTemp.size() > 0) {
            return pushTemp.get(pushTemp.size() - 1);
        }
        return null;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        Realm realm = DataBaseManager.share(mContext).getInstanceAppSettings();
        realm.beginTransaction();
        AppSettingsTable appSettingsTable = new AppSettingsTable();
        appSettingsTable.setKey(KEY_SETTING_USER_INFO);
        appSettingsTable.setValue(gson.toJson(userInfo));
        realm.copyToRealmOrUpdate(appSettingsTable);
        realm.commitTransaction();
        realm.close();
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;

        Realm realm = DataBaseManager.share(mContext).getInstanceAppSettings();
        realm.beginTransaction();
        AppSettingsTable appSettingsTable = new AppSettingsTable();
        appSettingsTable.setKey(KEY_SETTING_SYSTEM_ID);
        appSettingsTable.setValue(systemId);
        realm.copyToRealmOrUpdate(appSettingsTable);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 获取线上数据库配置信息
     *
     * @param key 键
     * @return 值
     */
    public String getAppConfigOnline(String key) {
        // Linear search that returns the first entry whose name matches; key must not be null,
        // since equals is called on it.
        for (AppConfigOnline onlineConfig : appConfigOnlineList) {
            if (key.equals(onlineConfig.getName())) {
                return onlineConfig.getValue();
            }
        }
        return null;
    }

    /**
     * 设置线上数据库配置信息
     *
     * @param json 配置
     */
    public void setAppOnlineConfig(String json) {
        // The list is parsed before anything is written, so malformed JSON makes Gson throw and
        // leaves the stored row untouched, while the raw string is stored exactly as passed.
        appConfigOnlineList = gson.fromJson(json, new TypeToken<List<AppConfigOnline>>() {
        }.getType());
        Realm realm = DataBaseManager.share(mContext).getInstanceAppSettings();
        realm.beginTransaction();
        AppSettingsTable appSettingsTable = new AppSettingsTable();
        appSettingsTable.setKey(KEY_SETTING_APP_CONFIG_ONLINE);
        appSettingsTable.setValue(json);
        realm.copyToRealmOrUpdate(appSettingsTable);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 获取oa参数配置
     *
     * @param key 键
     * @return 值
     */
    public String getAppConfigOa(String key) {
        // Null until an OA config has been stored in an earlier session or set through
        // setAppConfigOa.
        if (keyValueInfo == null) {
            return null;
        }
        for (KeyValueInfo.RowsData rowsData : keyValueInfo.getRows()) {
            if (key.equals(rowsData.getKey())) {
                return rowsData.getValue();
            }
        }
        return null;
    }

    public void setAppConfigOa(KeyValueInfo keyValueInfo) {
        this.keyValueInfo = keyValueInfo;

        Realm realm = DataBaseManager.share(mContext).getInstanceAppSettings();
        realm.beginTransaction();
        AppSettingsTable appSettingsTable = new AppSettingsTable();
        appSettingsTable.setKey(KEY_SETTING_APP_CONFIG_OA);
        // Stored as Gson JSON so the constructor can parse it back into a KeyValueInfo at the next
        // start.
        appSettingsTable.setValue(gson.toJson(keyValueInfo));
        realm.copyToRealmOrUpdate(appSettingsTable);
        realm.commitTransaction();
        realm.close();
    }

}
