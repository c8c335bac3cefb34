package com.zenvafen.app.data;

import com.zenvafen.app.db.PushMessage;

import java.util.List;

/**
 * The push server's history of an account's messages: code 2000 when data holds them.
 */
public class PushData {

    private int code;
    private String msg;
    private List<PushMessage> data;

    public int getCode() {
        return code;
    }

    public List<PushMessage> getData() {
        return data;
    }
}
