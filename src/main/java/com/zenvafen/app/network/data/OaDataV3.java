package com.zenvafen.app.network.data;

/**
 * The response of a V3 call: {"err_code":2000,"err_msg":"...","data":...}; 2000 means done.
 */
public class OaDataV3<T> {

    private Integer err_code;
    private String err_msg;
    private T data;

    public Integer getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public T getData() {
        return data;
    }
}
