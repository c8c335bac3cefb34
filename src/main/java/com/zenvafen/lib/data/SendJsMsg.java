package com.zenvafen.lib.data;

/**
 * The answer sent back to a web page through the JS bridge (Gson): {"status", "msg", "data"}.
 */
public class SendJsMsg {

    private boolean status;
    private String msg;
    private Object data;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
