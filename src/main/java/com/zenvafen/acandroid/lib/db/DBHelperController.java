/*
 * Holds one DBHelper statically and forwards table registration and closing to it; init must run
 * before any other call.
 */
package com.zenvafen.acandroid.lib.db;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DBHelperController {

    private static DBHelper dbHelper;

    private DBHelperController() {
    }

    public static DBHelper getDBHelper() {
        return dbHelper;
    }

    /**
     * Copies into an ArrayList since DBHelper.addTables later calls addAll on the stored list,
     * which Arrays.asList would reject.
     */
    public static void initTables(Class<?>[] tableClasses) {
        List<Class<?>> classList = new ArrayList<>();
        classList.addAll(Arrays.asList(tableClasses));
        dbHelper.initTables(classList);
    }

    /**
     * Stores the caller's list itself, so it must accept additions if addTables follows.
     */
    public static void initTables(List<Class<?>> tableClasses) {
        dbHelper.initTables(tableClasses);
    }

    public static void addTables(Class<?>[] tableClasses) {
        List<Class<?>> classList = new ArrayList<>();
        classList.addAll(Arrays.asList(tableClasses));
        dbHelper.addTables(classList);
    }

    public static void addTables(List<Class<?>> tableClasses) {
        dbHelper.addTables(tableClasses);
    }

    public static void init(DBHelper dbHelper) {
        DBHelperController.dbHelper = dbHelper;
    }

    public static void close() {
        dbHelper.close();
    }
}
