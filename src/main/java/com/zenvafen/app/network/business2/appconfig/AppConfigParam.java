package com.zenvafen.app.network.business2.appconfig;

import com.zenvafen.app.network.data.FetchDataParam;

import java.util.Map;

/**
 * Asks the company API for the app's online settings, a list of AppConfigOnline; the app is told by
 * the request's header.
 */
public class AppConfigParam implements FetchDataParam {

    @Override
    public String method() {
        return "GET";
    }

    @Override
    public String url() {
        return "/v1/appConfig";
    }

    @Override
    public Map params() {
        return null;
    }
}
