package com.zenvafen.app.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain HTTP requests on one shared OkHttpClient. Each request carries a tag, and cancel(tag)
 * stops every request with that tag.
 * <p>
 * The callback runs on the main thread, so it may touch views; the response's body is already
 * read by then. A cancelled request calls back nothing.
 */
public class HttpUtils {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void doGet(String url, Object tag, final Callback callback) {
        Request request = new Request.Builder().url(url).tag(tag).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response received) {
                // The body is read here, off the main thread, which may not touch the network.
                final Response response;
                try {
                    response = received.newBuilder().body(ResponseBody.create(received.body().contentType(), received.body().bytes())).build();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (call.isCanceled()) {
                            response.close();
                            return;
                        }
                        try {
                            callback.onResponse(call, response);
                        } catch (IOException e) {
                            callback.onFailure(call, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels the waiting and running requests made with this tag.
     */
    public static void cancel(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
