package com.zenvafen.lib.retrofit.yunzai.response;

/**
 * Reply of the services that name their result errCode/errMsg.
 */
public class SGResponse {

    private int errCode;
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
