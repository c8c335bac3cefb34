package com.zenvafen.app.database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Opens the other version's Realm stores: the app's settings, the phone's info, and one store per
 * account (its push messages). Each caller closes the instance it got.
 */
public class DataBaseManager {

    private static DataBaseManager instance;

    private final Context context;

    private DataBaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataBaseManager share(Context context) {
        if (instance == null) {
            instance = new DataBaseManager(context);
        }
        return instance;
    }

    public Realm getInstanceAppSettings() {
        return open("app_settings.realm");
    }

    public Realm saveDeviceInfo() {
        return open("device_info.realm");
    }

    public Realm getInstance(String account) {
        return open("push_" + account + ".realm");
    }

    private Realm open(String name) {
        return Realm.getInstance(new RealmConfiguration.Builder().name(context.getPackageName() + "." + name).build());
    }
}
