package com.zenvafen.acandroid.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库创建类
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * This list is static and shared by all instances. addTables appends to whatever list
     * initTables stored, so that list must be modifiable.
     */
    protected static List<Class<?>> tableClasses = new ArrayList<>();

    public DBHelper(Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
    }

    public void initTables(List<Class<?>> tableClasses) {
        DBHelper.tableClasses = tableClasses;
    }

    public void addTables(List<Class<?>> tableClasses) {
        DBHelper.tableClasses.addAll(tableClasses);
    }

    /**
     * This runs only when the database file is first created, so tables registered later are not
     * created here. One failure skips the remaining classes and fails the whole creation.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            for (Class<?> clazz : tableClasses) {
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            }
        }
        catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int arg2, int arg3) {

    }

    /**
     * This also clears the cached DaoControllers so they are rebuilt on next use.
     */
    @Override
    public void close() {
        super.close();
        DaoControllerCache.close();
    }
}
