package com.privoto;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.privoto.param.AbsParam;
import com.privoto.param.MoreSearchWeatherParam;
import com.privoto.response.MoreWeatherRoot;
import com.privoto.response.Response;
import com.privoto.response.ValidateRoot;
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.HttpModuleController;
import com.zenvafen.acandroid.lib.network.ICallbackListener;
import com.zenvafen.acandroid.lib.network.Request;
import com.zenvafen.lib.common.AppConstants;
import com.zenvafen.lib.common.AppUrlUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Client of the OA server (the "apis/..." services): params go as form posts through acandroid's
 * HttpModuleController, signed in with the school's appKey and secret. A reply whose err_code is not
 * 2000 comes back through onFailure with that err_code as the ErrorResponse code.
 */
public final class WebApi {

    private static final int SUCCESS = 2000;

    private static LocalUrl localUrl;

    /**
     * Must run before any request. annexServerUrl is the school's own (local) server.
     */
    public static void init(Context context, String annexServerUrl, String appKey, String secret, boolean isOATestServer, boolean openLog) {
        HttpModuleController.init(context);
        Map<String, String> basicAuth = new HashMap<>();
        basicAuth.put(appKey, secret);
        HttpModuleController.saveBasicAuth(basicAuth);
        localUrl = new LocalUrl(annexServerUrl);
    }

    /**
     * The OA server, ending in "/".
     */
    public static String getServerUrl() {
        return AppUrlUtil.getUrl();
    }

    public static LocalUrl getLocalUrlAddress() {
        return localUrl;
    }

    public static <T> void startPostNetWork(Context context, AbsParam param, Class<T> clazz, ICallbackListener<T> callbackListener) {
        Request<T> request = new Request.Builder<>(clazz).post().url(param.getUrl()).params(param).build();
        HttpModuleController.executeTask(context, request, checkErrCode(callbackListener));
    }

    /**
     * Uploads the images as "userfile" parts; the reply is the server's HTML page naming each stored
     * file's 32-character key.
     */
    public static void upload(String[] filePaths, ICallbackListener<String> callbackListener) {
        RequestParams params = new RequestParams();
        File[] files = new File[filePaths.length];
        for (int i = 0; i < filePaths.length; i++) {
            files[i] = new File(filePaths[i]);
        }
        try {
            params.put("userfile", files, "image/png", null);
        } catch (FileNotFoundException e) {
            callbackListener.onFailure(new ErrorResponse(404, e.getMessage()), null);
            return;
        }
        Request<String> request = new Request.Builder<>(String.class).post().url(AppUrlUtil.getImageUrl() + AppConstants.KEY_UPLOAD).params(params).build();
        HttpModuleController.executeTask(request, callbackListener);
    }

    /**
     * Address of an uploaded image by its key.
     */
    public static String getImageUrl(String md5) {
        return AppUrlUtil.getImageUrl() + AppConstants.KEY_UPLOAD + md5;
    }

    /**
     * Compares the face in the local photo with the one at imageUrl.
     */
    public static void validate(String imageUrl, String localFilePath, ICallbackListener<ValidateRoot> callbackListener) {
        RequestParams params = new RequestParams();
        params.put("imgUrl", imageUrl);
        try {
            params.put("userfile", new File(localFilePath), "image/png");
        } catch (FileNotFoundException e) {
            callbackListener.onFailure(new ErrorResponse(404, e.getMessage()), null);
            return;
        }
        Request<ValidateRoot> request = new Request.Builder<>(ValidateRoot.class).post().url(getServerUrl() + "apis/face/validate").params(params).build();
        HttpModuleController.executeTask(request, checkErrCode(callbackListener));
    }

    /**
     * Records one face sign-in at an address.
     */
    public static void addAttenAddr(Context context, String account, String picPath, String address, String signOpenid, String time,
                                    String kcmc, String jsxm, String jgh, long start, long end, String skrq,
                                    ICallbackListener<Response> callbackListener) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("picPath", picPath);
        params.put("address", address);
        params.put("signOpenid", signOpenid);
        params.put("time", time);
        params.put("kcmc", kcmc);
        params.put("jsxm", jsxm);
        params.put("jgh", jgh);
        params.put("start", String.valueOf(start));
        params.put("end", String.valueOf(end));
        params.put("skrq", skrq);
        Request<Response> request = new Request.Builder<>(Response.class).post().url(getServerUrl() + "apis/atten/addAttenAddr").params(params).build();
        HttpModuleController.executeTask(context, request, checkErrCode(callbackListener));
    }

    public static void moreSearchWeather(Context context, String city, ICallbackListener<MoreWeatherRoot> callbackListener) {
        startPostNetWork(context, new MoreSearchWeatherParam(city), MoreWeatherRoot.class, callbackListener);
    }

    /**
     * Passes a parsed reply on only when its err_code is 2000; any other err_code becomes onFailure.
     */
    private static <T> ICallbackListener<T> checkErrCode(final ICallbackListener<T> callbackListener) {
        return new ICallbackListener<T>() {
            @Override
            public void onFailure(ErrorResponse errorResponse, Request<T> request) {
                callbackListener.onFailure(errorResponse, request);
            }

            @Override
            public void onSuccess(T result) {
                if (result instanceof Response && ((Response) result).getErr_code() != SUCCESS) {
                    Response response = (Response) result;
                    callbackListener.onFailure(new ErrorResponse(response.getErr_code(), response.getErr_msg()), null);
                } else {
                    callbackListener.onSuccess(result);
                }
            }

            @Override
            public void onSuccess(String content) {
                callbackListener.onSuccess(content);
            }
        };
    }
}
