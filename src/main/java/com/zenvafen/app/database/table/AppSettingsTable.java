/*
 * A Realm row storing one AppConfig value as a string under its string key.
 */
package com.zenvafen.app.database.table;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One setting of AppConfig: a value under its key.
 */
public class AppSettingsTable extends RealmObject {

    /**
     * The primary key keeps keys unique in the table, so each key holds one value.
     */
    @PrimaryKey
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
