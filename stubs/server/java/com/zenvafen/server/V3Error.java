// Local stand-in for the school's servers: a V3 method's refusal, sent back as
// response {err_code, err_msg} so the app shows err_msg.
package com.zenvafen.server;

public class V3Error extends Exception {

    private static final long serialVersionUID = 1L;

    private final int errCode;

    public V3Error(int errCode, String errMsg) {
        super(errMsg);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
