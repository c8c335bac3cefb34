/*
 * Immutable once built: the constructor makes the only AppKey, and neither class has setters.
 */
package com.zenvafen.lib.retrofit.yunzai.param;

/**
 * Body of api/token: {"body":{"appkey":".."}}.
 */
public class GetTokenParam {

    private AppKey body;

    public GetTokenParam(String appKey) {
        this.body = new AppKey(appKey);
    }

    public AppKey getAppKey() {
        return body;
    }

    public static class AppKey {
        /**
         * Lower-case appkey, unlike the appKey spelling of the getter and the constructor
         * parameter.
         */
        private String appkey;

        public AppKey(String appkey) {
            this.appkey = appkey;
        }

        public String getAppkey() {
            return appkey;
        }
    }
}
