/*
 * Rewrites each outgoing POST body into a wrapped, encoded form before sending it on. intercept
 * reads the body as a JSON string and checks whether its "body" object holds an "appkey" key. If
 * it does, the request is treated as a token request and rebuilt as a WrapGetTokenParam. Otherwise
 * the token and the inner "body" object are pulled out, packed into a WrapTokenParam, turned into
 * JSON and passed through Des3Util.encode inside a WrapRequestParam. Either wrapper is then
 * written as JSON by the shared static Gson and replaces the body, keeping the URL and content
 * type.
 */
package com.zenvafen.lib.retrofit.yunzai.interceptor;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zenvafen.lib.retrofit.yunzai.param.AbsRealParam;
import com.zenvafen.lib.retrofit.yunzai.param.GetTokenParam;
import com.zenvafen.lib.retrofit.yunzai.param.RequestParam;
import com.zenvafen.lib.retrofit.yunzai.util.Des3Util;
import com.retrofit.interceptor.util.Util;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token加密的拦截器
 */

public class TokenEncryptInterceptor implements Interceptor {

    private static final String TAG = TokenEncryptInterceptor.class.getSimpleName();
    private static Gson gson = new Gson();

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Response response;
        String paramsStr = Util.getPostRequestParamsString(oldRequest);
        // isGetTokenParam returns false on any parse failure, so a malformed body falls into the
        // else branch.
        if (isGetTokenParam(paramsStr)) {
            GetTokenParam getTokenParam = gson.fromJson(paramsStr, GetTokenParam.class);
            WrapGetTokenParam wrapGetTokenParam = new WrapGetTokenParam(getTokenParam.getAppKey().getAppkey());

            Request newRequest = createRequestByEncodeString(wrapGetTokenParam, oldRequest);
            response = chain.proceed(newRequest);
        } else {
            // Both values stay empty when the JSON lacks a key, and the request is still sent.
            // getString runs first, so if "token" exists but the inner "body" is missing, the
            // token is kept and methodBody stays "".
            String token = "";
            String methodBody = "";
            try {
                JSONObject jsonObject = new JSONObject(paramsStr);
                JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
                token = bodyJsonObject.getString("token");
                methodBody = bodyJsonObject.getJSONObject("body").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The WrapTokenParam is written to JSON before encoding. The inner method body
            // therefore sits in it as an escaped JSON string, not a nested object, and the whole
            // string is what WrapRequestParam encodes.
            WrapRequestParam wrapRequestParam = new WrapRequestParam(gson.toJson(new WrapRequestParam.WrapTokenParam(token, methodBody)));
            Request newRequest = createRequestByEncodeString(wrapRequestParam, oldRequest);
            response = chain.proceed(newRequest);
        }
        return response;
    }

    private static boolean isGetTokenParam(String paramsString) {
        boolean isGetTokenParam = false;
        try {
            // getJSONObject throws when "body" is missing or is not an object, which ends up as
            // false.
            isGetTokenParam = new JSONObject(paramsString).getJSONObject("body").has("appkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isGetTokenParam;
    }

    /**
     * 创建编码后的新的request
     *
     * @param object     需要编码的实例
     * @param oldRequest 原始的request
     * @return 新的请求
     */
    private Request createRequestByEncodeString(Object object, Request oldRequest) {
        String encodeString = null;

        //转为json字符串
        encodeString = gson.toJson(object);
        // The original body's content type is reused, so oldRequest must have a body.
        RequestBody requestBody = FormBody.create(oldRequest.body().contentType(), encodeString);
        return oldRequest.newBuilder()
                .url(oldRequest.url())
                .post(requestBody)
                .build();
    }

    /**
     * 请求参数包装（加密）
     *
     * @param <T>
     */
    private static class WrapRequestParam<T extends AbsRealParam> {

        /**
         * Gson writes "version" and "body". If encode throws, body stays null, and Gson by default
         * omits null fields.
         */
        private String version = "1.0";
        private String body;

        /**
         * This variant writes the WrapTokenParam to JSON itself and then encodes it. The String
         * variant below expects JSON that has already been built.
         */
        private WrapRequestParam(WrapTokenParam<T> body) {
            super();

            try {
                this.body = Des3Util.encode(gson.toJson(body));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private WrapRequestParam(String body) {
            super();

            try {
                this.body = Des3Util.encode(body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private static class WrapTokenParam<T extends AbsRealParam> {

            private String version;
            /**
             * token : token
             * body : encodeString
             */

            @SerializedName("token")
            private String token;
            private String body;

            public WrapTokenParam() {
                super();
                version = "1.0";
            }

            /**
             * The method param is stored as its JSON text, not as an object.
             */
            private WrapTokenParam(String token, RequestParam.MethodParam<T> body) {
                super();
                this.version = "1.0";
                this.token = token;
                this.body = gson.toJson(body);
            }

            private WrapTokenParam(String token, String body) {
                super();
                this.version = "1.0";
                this.token = token;
                this.body = body;
            }
        }
    }

    /**
     * 获得token参数包装
     */
    private static class WrapGetTokenParam {

        /**
         * The version key is sent as "v" here, unlike "version" in WrapRequestParam.
         */
        private String v;
        private String body;

        WrapGetTokenParam(String appkey) {
            super();
            v = "1.0";
            try {
                // Only the app key is carried over into a fresh GetTokenParam.AppKey. Any other
                // fields of the parsed GetTokenParam are dropped before encoding.
                this.body = Des3Util.encode(gson.toJson(new GetTokenParam.AppKey(appkey)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
