package com.zenvafen.lib.retrofit.yunzai.param;

/**
 * Envelope of an api/service call: {"body":{"token":..,"body":{"appKey","method","body","account"}}}.
 * A subclass that is sent as a plain GET names its own address through getUrl().
 */
public class RequestParam<T> {

    private TokenParam<T> body;

    public RequestParam() {
    }

    public RequestParam(TokenParam<T> body) {
        this.body = body;
    }

    /**
     * Null: the envelope goes to api/service.
     */
    public String getUrl() {
        return null;
    }

    public static class TokenParam<T> {
        private String token;
        private MethodParam<T> body;

        public TokenParam(String token, MethodParam<T> body) {
            this.token = token;
            this.body = body;
        }
    }

    public static class MethodParam<T> {
        private String appKey;
        private String method;
        private T body;
        private String account;

        public MethodParam(String appKey, String method, T body, String account) {
            this.appKey = appKey;
            this.method = method;
            this.body = body;
            this.account = account;
        }
    }
}
