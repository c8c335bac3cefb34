/*
 * Persists one SCHOOL_TYPE in a private SharedPreferences file as the int that SCHOOL_TYPE.valueOf
 * gives, and maps that int back with enumOf on read.
 */
package com.zenvafen.lib.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SchoolTypeDB {

    private static final String DB_SCHOOL_TYPE = "dbSchoolType";
    private static final String COLUMN_SCHOOL = "columnSchool";

    public static void saveSchoolType(Context application, SCHOOL_TYPE type) {
        int typeValue = SCHOOL_TYPE.valueOf(type);
        SharedPreferences sharedPreferences = application.getSharedPreferences(DB_SCHOOL_TYPE, Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putInt(COLUMN_SCHOOL, typeValue)
                .commit();
    }

    public static SCHOOL_TYPE getSchoolType(Context application) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(DB_SCHOOL_TYPE, Context.MODE_PRIVATE);
        // Before any save, the fallback is def's own type value, so the read returns whatever
        // enumOf maps that value to.
        return SCHOOL_TYPE.enumOf(sharedPreferences.getInt(COLUMN_SCHOOL, SCHOOL_TYPE.def.getType()));
    }
}
