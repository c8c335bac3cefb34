/*
 * Holds access_token and express_in as strings; neither is parsed or checked.
 */
package com.privoto.response;

public class TokenRoot extends Response {
    private String access_token;
    private String express_in;

    public String getAccess_token() { return access_token;  }
    public String getExpress_in()   { return express_in;    }
}
