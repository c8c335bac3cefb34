/*
 * Holds four request values that callers fill through setters; the class offers no getters.
 */
package com.zenvafen.push.data;

/**
 * Body of historyPushMsg: the account's messages from startTime (ms) on.
 */
public class HistoryPushMsg {

    private String account;
    private String appId;
    private String systemId;
    /**
     * A primitive long, so a start time never set stays 0 rather than null.
     */
    private long startTime;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
