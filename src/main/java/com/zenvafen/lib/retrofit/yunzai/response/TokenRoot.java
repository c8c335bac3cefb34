package com.zenvafen.lib.retrofit.yunzai.response;

/**
 * Reply of api/token: err_code 2000 with the token.
 */
public class TokenRoot {

    private int err_code;
    private String token;

    public int getErr_code() {
        return err_code;
    }

    public String getToken() {
        return token;
    }
}
