package com.zenvafen.lib.data;

/**
 * A key and value a web page stores or asks for, read by Gson from {"key": ..., "value": ...}.
 */
public class JsCache {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
