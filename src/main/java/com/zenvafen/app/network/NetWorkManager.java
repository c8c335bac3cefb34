package com.zenvafen.app.network;

import com.google.gson.Gson;
import com.privoto.WebApi;
import com.zenvafen.acandroid.lib.network.CallbackListenerImpl;
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.Request;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The other version's plain posts: an image to the image server (through WebApi.upload, whose
 * reply is the server's page naming the stored image), and a request object as JSON to an address.
 */
public class NetWorkManager {

    private static final NetWorkManager ourInstance = new NetWorkManager();

    public static NetWorkManager getInstance() {
        return ourInstance;
    }

    private NetWorkManager() {
    }

    public void uploadImage(String filePath, final ImageNetWorkCallBack callBack) {
        WebApi.upload(new String[]{filePath}, new CallbackListenerImpl<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.success(result);
            }

            @Override
            public void onFailure(ErrorResponse errorResponse, Request<String> request) {
                callBack.fail(errorResponse.getMessage());
            }
        });
    }

    /**
     * Posts the request object as JSON to url; success gets the reply's body and HTTP message.
     */
    public void postReadTime(Object request, String url, final NetWorkCallBack callBack) {
        okhttp3.Request httpRequest = new okhttp3.Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(request)))
                .build();
        NetWorkManager2.share().okHttpClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.fail(NetWorkManager2.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String bodyString = body == null ? "" : body.string();
                if (response.code() != 200) {
                    callBack.fail(NetWorkManager2.NETWORK_ERROR + "(" + response.code() + ")");
                } else {
                    callBack.success(bodyString, response.message());
                }
            }
        });
    }
}
