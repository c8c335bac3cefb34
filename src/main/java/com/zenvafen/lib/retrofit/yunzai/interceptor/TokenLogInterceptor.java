/*
 * Logs each request and response, showing the request body both as sent and with its "body" field
 * passed through Des3Util.decode. Request logging runs on a new thread pool before the request is
 * sent. The response body is then read fully into bytes and logged on a second new pool together
 * with the elapsed time. A new response carrying the same bytes is returned, because the original
 * body can only be read once. Logging errors are printed and never stop the request.
 */
package com.zenvafen.lib.retrofit.yunzai.interceptor;

import android.util.Log;

import com.zenvafen.lib.retrofit.yunzai.util.Des3Util;
import com.retrofit.interceptor.util.Util;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 打印日志的拦截器，自定义，实现{@link Interceptor}接口
 */

public final class TokenLogInterceptor implements Interceptor {
    private static final String TAG = TokenLogInterceptor.class.getSimpleName();

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        // A new pool is made on each call. Calling shutdown right after execute lets the one
        // queued task run and then frees the threads without waiting, so log lines from concurrent
        // requests may interleave.
        ExecutorService requestLogExecutor = Executors.newScheduledThreadPool(3);
        requestLogExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, String.format(Locale.CHINA, "===>发送请求: %s", request.url()));
                if (request.body() != null) {
                    try {
                        String encodeString = Util.getPostRequestParamsString(request);
                        JSONObject jsonObject = new JSONObject(encodeString);
                        String encodeBodyString = jsonObject.getString("body");
                        String decodeBodyString = Des3Util.decode(encodeBodyString);
                        jsonObject.put("body", decodeBodyString);
                        String decodeString = jsonObject.toString();

                        // The regex matches a single backslash, so escaped quotes become readable.
                        // For example {"body":"{\"a\":1}"} is logged as {"body":"{"a":1}"}.
                        Log.i(TAG, String.format(Locale.CHINA, "post参数,加密前: %s", decodeString.replaceAll("\\\\", "")));
                        Log.i(TAG, String.format(Locale.CHINA, "post参数,加密后: %s", encodeString));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        requestLogExecutor.shutdown();

        // Only chain.proceed is timed. Nanoseconds are divided by 1e6 for milliseconds, so
        // 12,345,678 ns prints as 12.3ms.
        final long t1 = System.nanoTime();
        okhttp3.Response response = chain.proceed(request);
        final long t2 = System.nanoTime();
        ResponseBody responseBody = response.body();
        // bytes() reads the whole body and closes it. The byte array is then reused both for
        // logging and for the rebuilt response.
        final byte[] responseBytes = responseBody.bytes();
        // The text is decoded as UTF-8 whatever charset the content type declares.
        String responseString = new String(responseBytes, "UTF-8");

        ExecutorService responseLogExecutor = Executors.newScheduledThreadPool(3);
        responseLogExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The response is logged only when the request has a body. Requests without one
                // get just the "send" line.
                if (request.body() != null) {
                    try {
                        String encodeString = Util.getPostRequestParamsString(request);
                        JSONObject jsonObject = new JSONObject(encodeString);
                        String encodeBodyString = jsonObject.getString("body");
                        String decodeBodyString = Des3Util.decode(encodeBodyString);
                        jsonObject.put("body", decodeBodyString);
                        String decodeString = jsonObject.toString();

                        Log.i(TAG, String.format(Locale.CHINA,
                                "<===接收响应: %s" + "\n" +
                                        "请求的url地址: " + request.url() + "\n" +
                                        "post加密前参数: " + decodeString.replaceAll("\\\\", "") + "\n" +
                                        "返回json: %s \n耗时: %.1fms",
                                response.request().url(),
                                responseString,
                                (t2 - t1) / 1e6d));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        responseLogExecutor.shutdown();
        // The consumed body object still provides the content type. The saved bytes become the new
        // body that callers read.
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), responseBytes))
                .build();
    }
}
