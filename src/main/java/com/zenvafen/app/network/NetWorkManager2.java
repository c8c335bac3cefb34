/*
 * Sends three kinds of calls through one shared OkHttpClient and answers each through a
 * FetchDataCallBack on OkHttp's thread. Each public method builds an OkHttp Request and hands it
 * to enqueue together with a Reply that reads the body. fetchCompanyApiV1 and upDeviceToken build
 * theirs through request(), and fetchApiV3 builds a fixed POST. enqueue turns a network failure or
 * any status but 200 into fail. It reads the body to text before the status test, and it turns a
 * RuntimeException thrown while a Reply parses into fail, so an unexpected body never escapes
 * onResponse.
 */
package com.zenvafen.app.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.yunzai.app.setting.Settings;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.AppConfig;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.app.network.data.FetchDataCallBack;
import com.zenvafen.app.network.data.FetchDataParam;
import com.zenvafen.app.network.data.FetchDataParamV3;
import com.zenvafen.lib.common.AppUrlUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The other version's calls of its servers, answered on OkHttp's thread:
 * <ul>
 * <li>fetchCompanyApiV1: the company API, its address through AppUrlUtil, with the header
 * "yz-mobile-api: appId:appKey"; the reply {"code":2000,"msg":...,"data":...} gives success its
 * data as JSON, another code fails with its msg.</li>
 * <li>fetchApiV3: the V3 service (POST {AppUrlUtil.getUrlV3()}api/v3/service, the body
 * {systemIds, interName, methodName, account, paramsJson} with the logged-in user's system id and
 * account); success gets the first response ({"err_code":..., "err_msg":..., "data":...}, read as
 * OaDataV3) whatever its err_code.</li>
 * <li>upDeviceToken: the absolute url() the param names (on the OA host); success gets the body.</li>
 * </ul>
 * Any HTTP status but 200 fails.
 */
public class NetWorkManager2 {

    /**
     * Package-visible so NetWorkManager fails with the same text; enqueue appends the status, so a
     * 500 reply gives this text followed by "(500)".
     */
    static final String NETWORK_ERROR = "哎呀!网络开小差了,请稍后再试!";
    /**
     * Only this "code" makes fetchCompanyApiV1 succeed; any other code, or none at all, fails.
     */
    private static final int COMPANY_API_SUCCESS = 2000;
    private static final MediaType JSON = MediaType.parse("application/json");
    private static final NetWorkManager2 ourInstance = new NetWorkManager2();

    /** One client (and connection pool) for this version's calls, NetWorkManager's too. */
    final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Shared by request() and fetchApiV3 to write bodies; formJson makes its own Gson instead.
     */
    private final Gson gson = new Gson();

    public static NetWorkManager2 share() {
        return ourInstance;
    }

    private NetWorkManager2() {
    }

    /**
     * Keeps generic arguments through the TypeToken, e.g. new TypeToken<List<AppConfigOnline>>(){}
     * for a list reply.
     */
    public static <T> T formJson(String json, TypeToken<T> typeToken) {
        return new Gson().fromJson(json, typeToken.getType());
    }

    public void fetchCompanyApiV1(FetchDataParam param, final FetchDataCallBack callBack) {
        // The param's path is appended to the company address, e.g. url() "/v1/appConfig"; the
        // header names the app by its id and key.
        Request.Builder builder = request(AppUrlUtil.local("company", "https://v100.pushvendor.example/yellow-peach2/api") + param.url(), param);
        builder.header("yz-mobile-api", Settings.getInstance().appId() + ":" + Settings.getInstance().appKey());
        enqueue(builder.build(), callBack, new Reply() {
            @Override
            public void read(String body) {
                // A body that is not a JSON object throws here, and enqueue reports that through
                // fail with the exception's message.
                JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
                if (reply.has("code") && reply.get("code").getAsInt() == COMPANY_API_SUCCESS) {
                    // The data goes back re-serialised as JSON text, or as "" when the reply has
                    // none; on failure the caller gets msg or, lacking it, the whole body.
                    callBack.success(reply.has("data") ? reply.get("data").toString() : "");
                } else {
                    callBack.fail(reply.has("msg") ? reply.get("msg").getAsString() : body);
                }
            }
        });
    }

    public void fetchApiV3(FetchDataParamV3 param, final FetchDataCallBack callBack) {
        AppConfig appConfig = AppApplication.getInstance().getAppConfig();
        // The request carries the system id and account of the user in AppConfig, next to the
        // param's interface, method and params.
        RequestV3<Object> requestV3 = new RequestV3<>(appConfig.getSystemId(), param.interName(), param.methodName(),
                appConfig.getUserInfo().getAccount(), param.params());
        // Always a POST to the same service path under the V3 address, whatever the param.
        Request request = new Request.Builder()
                .url(AppUrlUtil.getUrlV3() + "api/v3/service")
                .post(RequestBody.create(JSON, gson.toJson(requestV3)))
                .build();
        enqueue(request, callBack, new Reply() {
            @Override
            public void read(String body) {
                JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
                // A missing or non-array "success" becomes an empty array, so the size test below
                // fails instead of throwing.
                JsonArray success = reply.has("success") && reply.get("success").isJsonArray() ? reply.getAsJsonArray("success") : new JsonArray();
                // Success needs errCode "200", a non-empty success array and a "response" in its
                // first element. A reply without errCode throws a NullPointerException here, which
                // enqueue reports through fail.
                if ("200".equals(reply.get("errCode").getAsString()) && success.size() > 0
                        && success.get(0).getAsJsonObject().has("response")) {
                    callBack.success(success.get(0).getAsJsonObject().get("response").toString());
                } else {
                    // The errCode is appended in parentheses, so the caller sees which code the
                    // service returned.
                    callBack.fail("网络发生错误(" + reply.get("errCode").getAsString() + ")");
                }
            }
        });
    }

    public void upDeviceToken(FetchDataParam param, final FetchDataCallBack callBack) {
        // The url is used as given, with no base address and no header; any 200 body counts as
        // success.
        enqueue(request(param.url(), param).build(), callBack, new Reply() {
            @Override
            public void read(String body) {
                callBack.success(body);
            }
        });
    }

    private Request.Builder request(String url, FetchDataParam param) {
        // Upper-casing lets "get" match; a GET keeps the builder's default GET and has no body.
        String method = param.method().toUpperCase();
        Request.Builder builder = new Request.Builder().url(url);
        if (!"GET".equals(method)) {
            // Other methods send params() as JSON; Gson writes a null params() as the text "null".
            builder.method(method, RequestBody.create(JSON, gson.toJson(param.params())));
        }
        return builder;
    }

    private void enqueue(Request request, final FetchDataCallBack callBack, final Reply reply) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.fail(NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // Reading the body first consumes and closes it even when the status then fails; a
                // missing body reads as "".
                String bodyString = body == null ? "" : body.string();
                // Any status but 200, other 2xx codes such as 204 included, fails without calling
                // the Reply.
                if (response.code() != 200) {
                    callBack.fail(NETWORK_ERROR + "(" + response.code() + ")");
                    return;
                }
                // The Replies throw on JSON of the wrong shape; catching here turns that into fail
                // instead of letting it escape onResponse.
                try {
                    reply.read(bodyString);
                } catch (RuntimeException e) {
                    callBack.fail("发生错误,exception=" + e.getMessage());
                }
            }
        });
    }

    /**
     * Reads a 200 reply's body and answers the caller.
     */
    private interface Reply {
        /**
         * Called only for a 200 reply, on OkHttp's thread, with the full body text.
         */
        void read(String body);
    }
}
