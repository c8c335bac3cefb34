/*
 * Serializable wrapper holding a success string, a message and a list of Weather records. It has
 * only getters, so no method here fills its fields, and each getter returns null until something
 * else sets it.
 */
package com.zenvafen.lib.data;

import java.io.Serializable;
import java.util.List;

public class Weathers implements Serializable {

    private static final long serialVersionUID = 4240801740255643949L;
    private String success;
    private String msg;
    private List<Weather> result;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<Weather> getResult() {
        return result;
    }

}
