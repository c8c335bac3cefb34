/*
 * Holds one long time value, 0 until set, read through getTime.
 */
package com.zenvafen.app.netdata;

public class TimeV2Response {


    private long time;

    public long getTime() {
        return time;
    }
}
