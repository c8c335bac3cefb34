/*
 * Holds one push message as a Realm row in an account's store, with mark telling whether it shows
 * as new, read or removed. Setters fill each field one by one, while the int constructor builds a
 * message of the app itself in one step.
 */
package com.zenvafen.app.database;

import io.realm.RealmObject;

/**
 * A push message kept in the account's Realm store. mark: 0 new, 1 read, 3 removed from the list.
 */
public class PushDataBase extends RealmObject {

    private String msgId;
    private String sysId;
    private int msgType;
    private String msg;
    private String title;
    private String extend;
    private long time;
    private int mark;

    /**
     * Realm needs a public constructor with no arguments to create the rows it reads back.
     */
    public PushDataBase() {
    }

    /**
     * A message of the app itself, not of the push server; id is its msgId.
     */
    public PushDataBase(int id, String title, String msg, long time, int mark) {
        // The int id becomes the string msgId, so 7 gives "7". sysId and extend stay null and
        // msgType stays 0.
        this.msgId = String.valueOf(id);
        this.title = title;
        this.msg = msg;
        this.time = time;
        this.mark = mark;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
