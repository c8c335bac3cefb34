package com.privoto.response;

public class HomeImageRoot extends Response {
    private String picurl;
    /**
     * version reads 0 when never set, the same as an explicit version 0.
     */
    private int version;

    public String getPicurl() {
        return picurl;
    }

    public int getVersion() {
        return version;
    }
}
