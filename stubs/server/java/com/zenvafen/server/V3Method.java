// Local stand-in for the school's servers: one V3 method (interName#methodName) of
// POST api/v3/service.
package com.zenvafen.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public interface V3Method {

    /**
     * Gets the envelope's account and systemIds and the paramsJson object (never null). The
     * returned payload (may be null) is merged into the response after err_code 2000 and
     * err_msg "成功"; a payload may set its own err_code, e.g. 2001 for "no data".
     */
    JsonObject handle(String account, String systemIds, JsonObject params) throws V3Error;

    /**
     * A string param, or null when it is missing or null.
     */
    static String str(JsonObject params, String name) {
        JsonElement e = params.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
