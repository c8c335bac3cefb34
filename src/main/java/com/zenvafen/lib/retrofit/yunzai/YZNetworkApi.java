/*
 * Static facade over two clients that share one base URL and a 30-second timeout: a plain Network
 * for token-free GET, POST and uploads, and a TokenNetwork for calls sent inside a token envelope.
 * init must run first, because every request and token method reads the static clients it sets.
 * Each request builds its Retrofit call, runs it on the IO scheduler, delivers on the Android main
 * thread, parses the body string with one shared Gson, and reports through an ICallbackListener.
 * Responses that carry an error code go to onFailure when the code differs from ErrorCode.SUCCESS.
 */
package com.zenvafen.lib.retrofit.yunzai;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.zenvafen.lib.retrofit.yunzai.param.AbsRealParam;
import com.zenvafen.lib.retrofit.yunzai.param.RequestParam;
import com.zenvafen.lib.retrofit.yunzai.response.SGResponse;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 配置RxJava网络请求
 */
@Deprecated
public final class YZNetworkApi {

    /**
     * Hands the caller the subscription's Disposable so the dialog request can be cancelled;
     * disposing also dismisses the dialog.
     */
    public interface ICallBackDisposable {
        void callback(Disposable disposable);
    }

    /**
     * Every method returns the raw body as a String; parsing into response classes happens
     * afterwards with Gson.
     */
    private interface ApiService {
        @GET
        Observable<String> requestGetDataWithoutToken(@Url String url);

        /**
         * Posts the token envelope as JSON to api/service, resolved against the base URL.
         */
        @Headers({"Content-Type: application/json"})
        @POST("api/service")
        Observable<String> requestPostDataUseToken(@Body RequestParam params);

        @POST
        Observable<String> requestPostDataWithoutToken(@Url String url, @Body Object object);

        /**
         * POST上传一组文件
         */
        @Multipart
        @POST("http://203.0.113.12:8088/upload")
        Observable<String> uploadFiles(@Part List<MultipartBody.Part> files);
    }

    /**
     * Seconds used for both the connect and the read timeout of both clients.
     */
    private static final int TIME_OUT = 30;
    private static Gson gson = new Gson();
    /**
     * Assigned only by init; until then they are null, so any request made before init throws a
     * NullPointerException.
     */
    private static Network network;
    private static TokenNetwork tokenNetwork;

    /**
     * For each client, openLog runs before init, because init builds the OkHttpClient from the
     * builder and interceptors added later would not reach it. Calling init again replaces both
     * clients.
     */
    public static void init(Application application, String baseUrl, boolean openLog) {
        tokenNetwork = new TokenNetwork(application, baseUrl, TIME_OUT);
        if (openLog) {
            tokenNetwork.openLog();
        }
        tokenNetwork.init();

        network = new Network(baseUrl, TIME_OUT);
        if (openLog) {
            network.openLog();
        }
        network.init();
    }

    /**
     * Plain GET through the token-free client; a relative url is resolved against the base URL.
     * The returned Disposable cancels the request.
     */
    public static <R> Disposable requestGetDataWithoutToken(String url, Class<R> responseClass, ICallbackListener<R> iCallbackListener) {
        Observable<String> observable = network
                .create(ApiService.class)
                .requestGetDataWithoutToken(url);

        return initObservable(observable, responseClass, iCallbackListener);
    }

    /**
     * Same as requestData: a token-enveloped POST whose result type must be a YZResponse.
     */
    public static <T extends AbsRealParam, R extends YZResponse> Disposable requestPostDataUseToken(String account, T request, Class<R> responseClass, ICallbackListener<R> iCallbackListener) {
        return requestData(account, request, responseClass, iCallbackListener);

    }

    /**
     * Token-enveloped POST that shows a progress dialog on the given context while it runs; the
     * Disposable is delivered through iCallBackDisposable instead of being returned.
     */
    public static <T extends AbsRealParam, R extends SGResponse> void requestSGPostDataUseTokenHasDialog(Context context, String account, T request, Class<R> responseClass, ICallbackListener<R> iCallbackListener, ICallBackDisposable iCallBackDisposable) {

        // Nests the payload as RequestParam(TokenParam(token, MethodParam(appKey, method, request,
        // account))), reading the token and app key at call time.
        Observable<String> observable =
                tokenNetwork.create(ApiService.class)
                        .requestPostDataUseToken(new RequestParam<>(new RequestParam.TokenParam(tokenNetwork.getToken(), new RequestParam.MethodParam(tokenNetwork.getAppKey(), request.getMethod(), request, account)))
                        );
        initObservable(observable, context, responseClass, iCallbackListener, iCallBackDisposable);

    }

    /**
     * The dialog is shown on subscribe and dismissed on error, completion or disposal. Parse
     * failures and null results go through this observer's own onError, so the listener gets
     * onFailure and the dialog closes.
     */
    private static <R> void initObservable(Observable<String> observable, Context context, Class<R> responseClass, ICallbackListener<R> iCallbackListener, ICallBackDisposable iCallBackDisposable) {
        Dialog progressDialog = DialogFactory.createProgressDialog(context);

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        progressDialog.dismiss();
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // The caller receives the Disposable before the dialog shows, so it can
                        // cancel as soon as the request starts.
                        iCallBackDisposable.callback(disposable);
                        progressDialog.show();
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        R r;
                        // Gson reports malformed JSON with RuntimeException subclasses; catching
                        // them turns a bad body into a failure callback.
                        try {
                            r = gson.fromJson(s, responseClass);
                        } catch (RuntimeException e) {
                            onError(e);
                            return;
                        }
                        if (r == null) {
                            onError(new Exception("响应为空"));
                            return;
                        }
                        // The error code decides the outcome: ErrorCode.SUCCESS calls onSuccess,
                        // and any other code calls onFailure with the server's message. YZResponse
                        // and SGResponse name these fields differently, hence the two branches.
                        if (r instanceof YZResponse) {
                            YZResponse yzResponse = (YZResponse) r;
                            if (yzResponse.getErr_code() == ErrorCode.SUCCESS) {
                                iCallbackListener.onSuccess(r);
                            } else {
                                iCallbackListener.onFailure(new Exception(yzResponse.getErr_msg()));
                            }

                        } else if (r instanceof SGResponse) {
                            SGResponse sgResponse = (SGResponse) r;
                            if (sgResponse.getErrCode() == ErrorCode.SUCCESS) {
                                iCallbackListener.onSuccess(r);
                            } else {
                                iCallbackListener.onFailure(new Exception(sgResponse.getErrMsg()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        iCallbackListener.onFailure(e);
                        // A terminating error skips onComplete, so the dialog has to be dismissed
                        // here as well.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Token-free POST to the given URL; a String body goes through the scalars converter, and
     * other objects are serialized by Gson.
     */
    public static <R> Disposable requestPostDataWithoutToken(String url, Object request, Class<R> responseClass, ICallbackListener<R> iCallbackListener) {
        Observable<String> observable = network
                .create(ApiService.class)
                .requestPostDataWithoutToken(url, request);

        return initObservable(observable, responseClass, iCallbackListener);
    }

    /**
     * 请求接口
     *
     * @param request            传递给后台的信息
     * @param responseClass      返回值类型
     * @param iCallbackListener  请求回调接口
     * @param <R>                返回类型参数
     */
    @Deprecated
    public static <T extends AbsRealParam, R extends YZResponse> Disposable requestData(String account, T request, Class<R> responseClass, ICallbackListener<R> iCallbackListener) {
        // Builds the same token envelope as the dialog variant, reading the current token and app
        // key from the token client.
        Observable<String> observable = tokenNetwork
                .create(ApiService.class)
                .requestPostDataUseToken(new RequestParam<>(new RequestParam.TokenParam(tokenNetwork.getToken(), new RequestParam.MethodParam(tokenNetwork.getAppKey(), request.getMethod(), request, account))));

        return initObservable(observable, responseClass, iCallbackListener);
    }

    /**
     * Variant without a dialog that returns the Disposable. Results that are not YZResponse go to
     * onSuccess unchecked, so the token-free requests succeed for any parseable body. A Gson
     * exception thrown inside the success consumer disposes the stream and arrives in the error
     * consumer.
     */
    private static <R> Disposable initObservable(Observable<String> observable, Class<R> responseClass, ICallbackListener<R> iCallbackListener) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // A null parse result fails the instanceof check and reaches onSuccess as
                        // null.
                        R r = gson.fromJson(s, responseClass);
                        if (r instanceof YZResponse) {
                            YZResponse yzResponse = (YZResponse) r;
                            if (yzResponse.getErr_code() == ErrorCode.SUCCESS) {
                                iCallbackListener.onSuccess(r);
                            } else {
                                iCallbackListener.onFailure(new Exception(yzResponse.getErr_msg()));
                            }

                        } else {
                            iCallbackListener.onSuccess(r);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull final Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Errors whose message contains "Failed to connect" are replaced with a
                        // fixed localized message; the original exception is only printed.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("Failed to connect")) {
                            iCallbackListener.onFailure(new Exception("连接服务器失败"));
                        } else {
                            iCallbackListener.onFailure(throwable);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                });
    }

    /**
     * Uploads every file as a part named userfile to the absolute upload URL, which Retrofit uses
     * in place of the base URL. The raw response string is passed to onSuccess unparsed, and no
     * Disposable is returned to the caller.
     */
    public static void uploadImage(List<File> files, final ICallbackListener<String> callbackListener) {
        final List<MultipartBody.Part> parts = imageFilesToMultipartBodyParts("userfile", files);
        final Observable<String> observable = network.create(ApiService.class)
                .uploadFiles(parts);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        callbackListener.onSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull final Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callbackListener.onFailure(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                });
    }

    public static <T> void download(String fileUrl, String downloadDir, final ICallbackListener<T> callbackListener) {
    }

    /**
     * Delegates to the token client, so init must have run.
     */
    public static void saveCurAppKey(String curAppKey) {
        tokenNetwork.saveCurAppKey(curAppKey);
    }

    /**
     * 将文件列表包装好，放入MultipartBody.Part列表中
     *
     * @param files 待上传文件
     * @return 上传Part
     */
    private static List<MultipartBody.Part> imageFilesToMultipartBodyParts(String paramsKey, List<File> files) {
        // Sized to the file count; an empty list yields no parts. Each file is sent as image/png
        // whatever its extension, with paramsKey as the form field name and the file's own name.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(paramsKey, file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Delegates through the token client to its interceptor, so init must have run.
     */
    public static void clearToken() {
        tokenNetwork.clearToken();
    }

}
