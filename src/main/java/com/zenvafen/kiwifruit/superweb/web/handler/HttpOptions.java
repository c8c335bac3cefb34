/*
 * Plain mutable holder of the request a page describes; nothing here checks or fills in a value,
 * so a field never set stays null.
 */
package com.zenvafen.kiwifruit.superweb.web.handler;

import java.util.Map;

/**
 * The request a page asks httpProxy to make (fastjson): {url, method, headers{}, params{}}.
 */
public class HttpOptions {

    private String url;
    /**
     * Taken as given, with no case change and no default, so a null or lower-case method reaches
     * the caller unchanged.
     */
    private String method;
    /**
     * Values are Object, so headers and parameters may be numbers or nested JSON as well as
     * strings; turning them into text is left to the caller.
     */
    private Map<String, Object> headers;
    private Map<String, Object> params;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, Object> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Object> headers) {
        this.headers = headers;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
