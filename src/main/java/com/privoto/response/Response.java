/*
 * Supplies the err_code and err_msg fields that every subclass here inherits.
 */
package com.privoto.response;

public class Response {
    private int    err_code;
    private String err_msg;

    public int    getErr_code()   { return err_code; }
    public String getErr_msg()    { return err_msg; }
}
