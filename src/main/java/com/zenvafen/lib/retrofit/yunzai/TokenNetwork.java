/*
 * Network variant whose client passes each request through a token interceptor and then an encrypt
 * interceptor. Its token, app key, clear and save operations all delegate to that one token
 * interceptor.
 */
package com.zenvafen.lib.retrofit.yunzai;

import android.app.Application;

import com.zenvafen.lib.retrofit.yunzai.interceptor.TokenEncryptInterceptor;
import com.zenvafen.lib.retrofit.yunzai.interceptor.TokenInterceptor;
import com.zenvafen.lib.retrofit.yunzai.interceptor.TokenLogInterceptor;

class TokenNetwork extends Network {

    private TokenInterceptor tokenInterceptor;

    TokenNetwork(Application application, String baseUrl, int second) {
        super(baseUrl, second);
        tokenInterceptor = new TokenInterceptor(this, application);
        // Application interceptors run in the order added, so the token interceptor sees each
        // request before the encrypt interceptor.
        okHttpClientBuilder.addInterceptor(tokenInterceptor);
        okHttpClientBuilder.addInterceptor(new TokenEncryptInterceptor());
    }

    String getToken() {
        return tokenInterceptor.getToken();
    }

    String getAppKey() {
        return tokenInterceptor.getCurAppKey();
    }

    /**
     * Replaces the base logging rather than adding to it: only the token log interceptor is
     * registered.
     */
    @Override
    public void openLog() {
        okHttpClientBuilder.addNetworkInterceptor(new TokenLogInterceptor());
    }

    void clearToken() {
        tokenInterceptor.clearToken();
    }

    void saveCurAppKey(String curAppKey) {
        tokenInterceptor.saveCurAppKey(curAppKey);
    }
}
