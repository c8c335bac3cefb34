package com.zenvafen.lib.retrofit.yunzai.response;

/**
 * Common reply of the school's services: err_code 2000 is success (ErrorCode.SUCCESS), err_msg says why
 * otherwise.
 */
public class YZResponse {

    private int err_code;
    private String err_msg;

    public YZResponse() {
    }

    public int getErr_code() {
        return err_code;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
