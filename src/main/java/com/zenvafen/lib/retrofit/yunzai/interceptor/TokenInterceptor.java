/*
 * Adds a stored token to each outgoing request's JSON body, and fetches a new token when none is
 * stored or the server reports it invalid. Tokens are kept per app key. The current app key lives
 * in SharedPreferences, and an appKey-to-token map is cached in memory and mirrored as JSON in the
 * same preferences. When a token is needed, requestToken builds a token request through a Retrofit
 * service from Network and sends it down the same chain. A successful reply is saved under
 * whatever getCurAppKey returns at that moment, so saveCurAppKey must be called before tokens are
 * fetched.
 */
package com.zenvafen.lib.retrofit.yunzai.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvafen.lib.retrofit.yunzai.ErrorCode;
import com.zenvafen.lib.retrofit.yunzai.Network;
import com.zenvafen.lib.retrofit.yunzai.param.GetTokenParam;
import com.zenvafen.lib.retrofit.yunzai.response.TokenRoot;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
import com.retrofit.interceptor.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * token管理的拦截器，自动添加token和获得token，需要实现{@link Interceptor}接口
 */

public final class TokenInterceptor implements Interceptor {

    private static final String TAG = TokenInterceptor.class.getSimpleName();
    private static final String DB_TOKEN = "dbToken";
    private static final String KEY_CUR_APPKEY = "curAppKey";
    private static final String KEY_APPKEY_TOKEN_JSON = "appKey_token_json";//key:curAppKey;value:token
    /**
     * Opens the private "dbToken" preferences file, which holds both the current app key and the
     * token map JSON.
     */
    private SharedPreferences tokenSharedPreferences;
    private static Gson gson = new Gson();
    private Network network;

    public TokenInterceptor(Network network, Context context) {
        this.network = network;
        tokenSharedPreferences = context.getSharedPreferences(DB_TOKEN, Context.MODE_PRIVATE);//token持久化
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Response response;
        // Covers both null and empty tokens, so the token is fetched before the first real request
        // goes out.
        if (TextUtils.isEmpty(getToken())) {
            response = requestTokenAndSetTokenToRequest(chain, oldRequest);
        } else {
            Request newRequest = setTokenToRequest(oldRequest);
            response = chain.proceed(newRequest);
            // string() consumes the body. The else branch therefore rebuilds the response from the
            // buffered string, and the invalid branch replaces it with the retried response.
            String responseString = response.body().string();
            YZResponse yzResponse = gson.fromJson(responseString, YZResponse.class);
            // Only one retry is made. If the new token is also rejected, that second response is
            // returned as it is.
            if (yzResponse != null && yzResponse.getErr_code() == ErrorCode.TOKEN_INVALID) {//token失效
                response = requestTokenAndSetTokenToRequest(chain, oldRequest);
            } else {
                response = response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), responseString))
                        .build();
            }
        }
        return response;
    }

    /**
     * 请求token并为request添加token
     *
     * @param chain
     * @param oldRequest
     * @return
     * @throws IOException
     */
    private Response requestTokenAndSetTokenToRequest(Chain chain, Request oldRequest)
            throws IOException {
        Response response;
        // If fetching fails, the original request is sent without a token, and the server's reply
        // is passed back unchanged.
        if (requestToken(chain)) {
            Request newRequest = setTokenToRequest(oldRequest);
            response = chain.proceed(newRequest);
        } else {
            response = chain.proceed(oldRequest);
        }
        return response;
    }

    /**
     * 为{@link Request}设置token
     *
     * @param oldRequest 原始的request
     * @return 设置了新token的request
     */
    private Request setTokenToRequest(Request oldRequest) {
        return addTokenToPostRequest(oldRequest);
    }

    /**
     * 为post请求添加token
     *
     * @param oldRequest
     * @return
     */
    private Request addTokenToPostRequest(Request oldRequest) {
        // The JSON must contain a "body" object. "token" is put into it, overwriting any earlier
        // value. On a parse failure the request goes out unchanged.
        String paramsStr = Util.getPostRequestParamsString(oldRequest);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(paramsStr);
            JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
            bodyJsonObject.put("token", getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            return oldRequest;
        }

        // The whole outer JSON is written back out, including the added token.
        RequestBody requestBody = FormBody.create(oldRequest.body().contentType(), jsonObject.toString());
        return oldRequest.newBuilder()
                .url(oldRequest.url())
                .post(requestBody)
                .build();
    }

    /**
     * 获得token
     *
     * @param chain
     * @return 是否获得新token成功
     * @throws IOException
     */
    private boolean requestToken(Chain chain) throws IOException {
        boolean result = false;

        // The Retrofit Call is used only to build the Request and is never executed. The request
        // goes through this chain's proceed, so only the interceptors after this one and the
        // network see it.
        Call<TokenRoot> call = network.create(GetTokenService.class).getToken(new GetTokenParam(getCurAppKey()));
        Request request = call.request();
        Response response = chain.proceed(request);
        String responseString = response.body().string();
        TokenRoot tokenRoot = gson.fromJson(responseString, TokenRoot.class);
        // A null parse result or any error code other than SUCCESS leaves the stored tokens
        // untouched and returns false.
        if (tokenRoot != null && tokenRoot.getErr_code() == ErrorCode.SUCCESS) {
            saveToken(tokenRoot.getToken());
            result = true;
        }
        return result;
    }

    public void saveCurAppKey(String appKey) {
        tokenSharedPreferences.edit().putString(KEY_CUR_APPKEY, appKey).apply();
    }

    public String getCurAppKey() {
        return tokenSharedPreferences.getString(KEY_CUR_APPKEY, "");
    }

    /**
     * In-memory cache keyed by app key. getToken may replace the whole map with the stored copy.
     */
    private Map<String, String> tokenMap = new HashMap<>();//key:appKey; value:token

    public synchronized String getToken() {
        String appKey = getCurAppKey();
        String token = tokenMap.get(appKey);
        // The map is reloaded from preferences only on a miss. The default "{}" yields an empty
        // map, so the token stays null until one is saved.
        if (TextUtils.isEmpty(token)) {//若内存中token为空，则从文件中获取
            String appkeyTokenMapJson = tokenSharedPreferences.getString(KEY_APPKEY_TOKEN_JSON, "{}");
            tokenMap = gson.fromJson(appkeyTokenMapJson, new TypeToken<Map<String, String>>() {
            }.getType());
            token = tokenMap.get(appKey);
        }
        return token;
    }

    /**
     * Synchronized with getToken and clearToken on this instance. The whole map is written as
     * JSON, and apply() stores it in the background.
     */
    private synchronized void saveToken(String token) {
        tokenMap.put(getCurAppKey(), token);
        tokenSharedPreferences.edit().putString(KEY_APPKEY_TOKEN_JSON, gson.toJson(tokenMap)).apply();
    }

    /**
     * Removes tokens for every app key, not only the current one.
     */
    public synchronized void clearToken() {
        tokenMap.clear();
        tokenSharedPreferences.edit().putString(KEY_APPKEY_TOKEN_JSON, gson.toJson(tokenMap)).apply();
    }

    /**
     * The token endpoint is a POST to /api/token with a JSON content type. The GetTokenParam is
     * sent as the request body.
     */
    private interface GetTokenService {
        @Headers("Content-Type: application/json")
        @POST("/api/token")
        Call<TokenRoot> getToken(@Body GetTokenParam appKey);
    }
}
