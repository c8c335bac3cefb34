/*
 * Holds a request token. setToken writes it to both token and t, and both start empty.
 */
package com.privoto.param;

public abstract class AbsTokenParam extends AbsParam{
    private String token = "";
    private String t = "";

    public void setToken(String token) {
        this.token = token;
        this.t = token;
    }
}
