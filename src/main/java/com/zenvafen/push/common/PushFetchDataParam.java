/*
 * Describes one OkHttpPush request: a path or URL, an HTTP method name, and a map that Gson
 * serialises as the JSON body.
 */
package com.zenvafen.push.common;

import java.util.Map;

public interface PushFetchDataParam {
    String url();
    String method();
    Map params();
}
