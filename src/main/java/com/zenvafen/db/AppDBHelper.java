/*
 * Database helper whose upgrade discards all data: it drops every table listed in tableClasses,
 * then rebuilds the schema through onCreate.
 */
package com.zenvafen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zenvafen.acandroid.lib.db.DBHelper;

public class AppDBHelper extends DBHelper {

    public AppDBHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, databaseVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        for (Class dbClass : tableClasses) {
            try {
                // The true flag ignores errors such as a missing table, and any other failure is
                // only printed, so the loop still drops the remaining tables before onCreate runs.
                TableUtils.dropTable(connectionSource, dbClass, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onCreate(database, connectionSource);
    }
}
