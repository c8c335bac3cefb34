package com.zenvafen.acandroid.lib.network;

/**
 * A failed request: an HTTP status, one of HttpModuleImpl's 1000x codes, or the server's own err_code.
 */
public class ErrorResponse {

    private int code;
    private String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
