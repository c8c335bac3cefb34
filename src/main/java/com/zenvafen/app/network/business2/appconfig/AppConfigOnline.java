package com.zenvafen.app.network.business2.appconfig;

/**
 * One online setting of the app: its name (e.g. "oa_host") and value.
 */
public class AppConfigOnline {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
