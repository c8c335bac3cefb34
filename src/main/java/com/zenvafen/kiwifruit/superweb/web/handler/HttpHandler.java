/*
 * Lets the web page make HTTP requests through the app. The synchronous hook returns null, so
 * every call takes the base class's background path. There the JSON payload is parsed into
 * HttpOptions and turned into an OkHttp request. The request is executed, and its status code and
 * body go back through the callback. Parse errors and request failures come back with status
 * false.
 */
package com.zenvafen.kiwifruit.superweb.web.handler;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenvafen.kiwifruit.superweb.web.appointment.AbsSuperWebPluginHandler;
import wendu.dsbridge.appointment.JsBridgeData;
import com.zenvafen.lib.view.common.WVJBWebView;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpHandler extends AbsSuperWebPluginHandler {
    private final String TAG = HttpHandler.class.getSimpleName();
    /**
     * One client, built in the constructor, is reused for every request made by this handler
     * instance.
     */
    private OkHttpClient okHttpClient;
    private static final String APPLICATION_JSON = "application/json";

    public HttpHandler(Context context) {
        super(context);
        okHttpClient = new OkHttpClient().newBuilder()
                .build();
    }

    @Override
    protected String jsCallMethodName() {
        return "httpProxy";
    }

    @Override
    protected JsBridgeData jsMethodHandler(String data) {
        return null;
    }

    @Override
    protected void jsMethodHandlerInBackGround(String data, WVJBWebView.WVJBResponseCallback callback) {
        HttpOptions httpOptions;
        JsBridgeData jsBridgeData = new JsBridgeData();
        try {
            // A payload that fastjson cannot map to HttpOptions is answered at once with status
            // false, and the method returns.
            httpOptions = JSON.parseObject(data, HttpOptions.class);
        } catch (Exception e) {
            Log.e("err", e.getMessage());
            jsBridgeData.setStatus(false);
            jsBridgeData.setMsg("option is not JSON String");
            callback.onResult(JSON.toJSONString(jsBridgeData));
            return;
        }

        RequestBody requestBody = null;
        String contentType = (String) httpOptions.getHeaders().get("Content-Type");
        Map<String, Object> params = httpOptions.getParams();
        // The Content-Type header picks the body format. A value containing application/json, in
        // any letter case, sends params as JSON. Anything else, including no header, sends a form
        // with each value passed through String.valueOf, so {"page":2} becomes page=2.
        if (contentType != null && contentType.toLowerCase().contains(APPLICATION_JSON)) {
            requestBody = RequestBody.create(MediaType.parse(APPLICATION_JSON), JSON.toJSONString(params));
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : params.keySet()) {
                builder.add(key, String.valueOf(params.get(key)));
            }
            requestBody = builder.build();
        }

        Request.Builder builder = new Request.Builder();
        for (String key : httpOptions.getHeaders().keySet()) {
            builder.header(key, String.valueOf(httpOptions.getHeaders().get(key)));
        }
        //OKHttp 中 GET 方式不需要带 requestBody
        if (!"get".equals(httpOptions.getMethod().toLowerCase())) {
            // Request.Builder defaults to GET, so a "get" method in any case gives a bodiless GET;
            // any other method name is passed as given, together with the body.
            builder.method(httpOptions.getMethod(), requestBody);
        }
        Request request = builder.url(httpOptions.getUrl())
                .build();

        try {
            // This call blocks until the response arrives, which is acceptable because it runs on
            // the AsyncTask thread.
            Response response = okHttpClient.newCall(request).execute();
            HttpResult httpResult = handlerResponse(response);
            jsBridgeData.setStatus(true);
            // Status is true for any completed exchange, even a 404 or 500; the code is also put
            // in msg as text, for example "404".
            jsBridgeData.setMsg(String.valueOf(httpResult.getHttpStatus()));
            jsBridgeData.setData(httpResult);
            Log.d(TAG, jsBridgeData.toString());
            callback.onResult(jsBridgeData.toJSONString());
        } catch (SocketTimeoutException e) {
            //判断超时
            jsBridgeData.setStatus(false);
            // SocketTimeoutException is a subclass of IOException, so its catch must stay before
            // the IOException one to keep its own message.
            jsBridgeData.setMsg("网络链接超时");
            Log.d(TAG, jsBridgeData.toString());
            callback.onResult(jsBridgeData.toJSONString());
        } catch (IOException e) {
            jsBridgeData.setStatus(false);
            jsBridgeData.setMsg(e.getMessage());
            Log.d(TAG, jsBridgeData.toString());
            callback.onResult(jsBridgeData.toJSONString());
        } catch (Exception e) {
            jsBridgeData.setStatus(false);
            jsBridgeData.setMsg("网络请求异常");
            Log.d(TAG, jsBridgeData.toString());
            callback.onResult(jsBridgeData.toJSONString());
        }
    }

    /**
     * ResponseBody.string() reads the whole body into memory and closes it; a null body leaves the
     * body field null.
     */
    public HttpResult handlerResponse(Response response) {
        HttpResult httpResult = new HttpResult();
        httpResult.setHttpStatus(response.code());
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                httpResult.setBody(responseBody.string());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return httpResult;
    }

    class HttpResult {
        Integer httpStatus;
        String body;

        public Integer getHttpStatus() {
            return httpStatus;
        }

        public void setHttpStatus(Integer httpStatus) {
            this.httpStatus = httpStatus;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        @Override
        public String toString() {
            return "HttpResult{" +
                    "httpStatus=" + httpStatus +
                    ", body='" + body + '\'' +
                    '}';
        }
    }
}
