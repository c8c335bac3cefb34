/*
 * Sends asynchronous HTTP requests and downloads through one shared AsyncHttpClient with 15-second
 * timeouts and a persistent cookie store. asynTask prepares that client (cookie store, stored
 * basic auth, Content-Type header), picks the verb from the Request, encodes the body and attaches
 * a handler built by getAsyncHttpResponseHandler. The handler passes the body on as text and,
 * unless a String result is asked for, also parses it with Gson, whose StringAdapter reads JSON
 * null strings as "". Client-reported failures, download failures and JSON syntax errors all go
 * through fail, which turns them into an ErrorResponse for the listener.
 */
package com.zenvafen.acandroid.lib.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.zenvafen.acandroid.lib.network.util.HttpUtil;
import com.zenvafen.acandroid.lib.network.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.StringEntity;

class HttpModuleImpl implements IHttpModule {

    private static final String TAG = HttpModuleImpl.class.getSimpleName();

    /**
     * Codes for failures without an HTTP status; they lie outside the three-digit HTTP status
     * range, so listeners can tell them from status codes passed through from
     * HttpResponseException.
     */
    public static final int CODE_TIME_OUT = 10000;
    public static final int CODE_IO_EXCEPTION = 10001;
    public static final int CODE_PARSE_EXCEPTION = 10002;
    public static final int CODE_UNKNOWN_EXCEPTION = 10003;

    /**
     * Milliseconds, applied alike to connecting, the socket and the response wait.
     */
    private static final int TIME_OUT = 15000;
    private Context mContext;
    private AsyncHttpClient client;
    private PersistentCookieStore myCookieStore;
    private Gson gson;
    /**
     * Set only by saveBasicAuth; while null, each asynTask call clears the client's credentials.
     */
    private Map<String, String> httpBasic;


    HttpModuleImpl(Context context) {
        mContext = context;
        client = new AsyncHttpClient();
        client.setConnectTimeout(TIME_OUT);
        client.setTimeout(TIME_OUT);
        client.setResponseTimeout(TIME_OUT);
        // The library's cookie store keeps cookies across app restarts; it is attached to the
        // client only inside asynTask.
        myCookieStore = new PersistentCookieStore(context);
        // serializeNulls keeps null fields as explicit nulls in outgoing JSON, while StringAdapter
        // turns incoming null strings into "".
        GsonBuilder builder = new GsonBuilder().serializeNulls()
                .registerTypeAdapter(String.class, new StringAdapter());
        gson = builder.create();
    }

    private void setBasicAuth(Map<String, String> httpBasic) {
        // A null or empty map clears any credentials already on the client.
        if (httpBasic == null || httpBasic.isEmpty()) {
            client.clearCredentialsProvider();
            return;
        }
        // Each entry is handed to the client as a username and password pair.
        for (Map.Entry<String, String> entry : httpBasic.entrySet()) {
            client.setBasicAuth(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void saveBasicAuth(Map<String, String> httpBasic) {
        // Only stored here; the credentials reach the client on the next asynTask call.
        this.httpBasic = httpBasic;
    }

    @Override
    public <T> void asynTask(Request<T> request, ICallbackListener<T> callbackListener) {
        // Falls back to the construction context, which is then the context cancelRequests needs
        // to cancel this request.
        asynTask(mContext, request, callbackListener);
    }

    @Override
    public <T> void asynTask(Context context, Request<T> request, ICallbackListener<T> callbackListener) {
        // Passing a null header means no Content-Type header is added for this call.
        asynTask(context, null, request, callbackListener);
    }

    /**
     * 下载
     **/
    public void download(String url, File saveFile, final AbstractDownloadCallbackListener callbackListener) {
        // Uses the same shared client, so it carries whatever cookie store, credentials and
        // headers the last asynTask call left on it; basic auth is not refreshed here.
        client.get(url, new FileAsyncHttpResponseHandler(saveFile) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                callbackListener.onSuccess(file);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // A download has no Request, so the listener's onFailure receives null as the
                // request.
                fail(throwable, null, callbackListener);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                callbackListener.onProgress(bytesWritten, totalSize);
            }
        });
    }

    /**
     * The setup below changes the shared client itself, so it holds for every later request until
     * another call changes it.
     */
    public <T> void asynTask(Context context, String header, final Request<T> request, final ICallbackListener<T> callbackListener) {
        client.setCookieStore(myCookieStore);

        // Reapplied on each call so that a later saveBasicAuth, or a null map, takes effect on the
        // next request.
        setBasicAuth(httpBasic);

        // The header is set on the shared client, so an earlier one is removed before each call.
        client.removeHeader("Content-Type");
        if (header != null && !"".equals(header)) {
            client.addHeader("Content-Type", header);
        }


        AsyncHttpResponseHandler asyncHttpResponseHandler = getAsyncHttpResponseHandler(request, callbackListener);


        String urlAddress = HttpUtil.getUrl(request.getRequestType(), request.getUrl(), request.getParams());
        LogUtil.d(TAG, "网络请求 URL", urlAddress);
        // The request type must be set, because switching on a null enum throws
        // NullPointerException; a Request built without get(), post(), put() or delete() has none.
        switch (request.getRequestType()) {
            case GET:
                client.get(context, urlAddress, asyncHttpResponseHandler);
                break;
            case DELETE:
                client.delete(context, urlAddress, asyncHttpResponseHandler);
                break;
            case POST:
                // Raw bodies are logged as the JSON that will be sent, others as the params
                // object.
                if (request.isRaw()) {
                    LogUtil.d(TAG, "POST参数 raw", gson.toJson(request.getParams()));
                } else {
                    LogUtil.d(TAG, "POST参数", request.getParams());
                }
                // A RequestParams is sent as is; otherwise raw=true sends params serialized with
                // the shared Gson as an application/json UTF-8 body, and raw=false has HttpUtil
                // convert them to form params.
                if (request.getParams() instanceof RequestParams) {
                    client.post(context, urlAddress, (RequestParams) request.getParams(), asyncHttpResponseHandler);
                } else {
                    if (request.isRaw()) {
                        StringEntity entity = HttpUtil.objectToStringEntity(request.getParams(), gson);
                        client.post(context, urlAddress, entity, "application/json;charset=UTF-8", asyncHttpResponseHandler);
                    } else {
                        client.post(context, urlAddress, HttpUtil.objectToRequestParams(request.getParams()), asyncHttpResponseHandler);
                    }
                }
                break;
            case PUT:
                // Same body choice as POST, but without logging the parameters.
                if (request.getParams() instanceof RequestParams) {
                    client.put(context, urlAddress, (RequestParams) request.getParams(), asyncHttpResponseHandler);
                } else if(request.isRaw()) {
                    StringEntity entity = HttpUtil.objectToStringEntity(request.getParams(), gson);
                    client.put(context, urlAddress, entity, "application/json;charset=UTF-8", asyncHttpResponseHandler);
                } else {
                    client.put(context, urlAddress, HttpUtil.objectToRequestParams(request.getParams()), asyncHttpResponseHandler);
                }
                break;

        }

    }

    /**
     * The returned handler is bound to one request and listener; the library calls it back with
     * the response body or the failure.
     */
    private <T> AsyncHttpResponseHandler getAsyncHttpResponseHandler(final Request<T> request, final ICallbackListener<T> callbackListener) {
        AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                // A null body becomes "", and bytes are decoded with the platform default charset.
                String response = bytes == null ? "" : new String(bytes);
                LogUtil.d(TAG, "返回数据", response);
                //如果是String类型 直接转换
                if ((request.getType() == null && request.getClazz() == null)
                        || (request.getType() != null && request.getType() == new TypeToken<String>() {
                }.getType())
                        || (request.getClazz() != null && request.getClazz() == String.class)) {
                    // Taken when the request names no result type or names String, so no Gson
                    // parsing happens.
                    callbackListener.onSuccess(response);
                } else {
                    try {
                        // The listener first gets the raw text through onSuccess(String), then the
                        // parsed object through onSuccess(T); if parsing throws, the raw callback
                        // has already run.
                        callbackListener.onSuccess(response);
                        //其他类型数据通过Gson进行解析
                        if (request.getGsonType() == Request.GSON_TYPE.TYPE) {
                            ((ICallbackListener) callbackListener).onSuccess((Object) gson.fromJson(response, request.getType()));
                        } else {
                            // Builder(Class) requests parse against the Class; the TYPE branch
                            // above parses against the generic Type from a TypeToken, called
                            // through the raw listener type.
                            callbackListener.onSuccess(gson.fromJson(response, request.getClazz()));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // Only JsonSyntaxException is caught here; any other exception, including
                        // one thrown by the listener, propagates.
                        fail(e, request, callbackListener);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Status code and body are unused; fail works from the throwable alone.
                fail(throwable, request, callbackListener);
            }

        };
        return asyncHttpResponseHandler;
    }

    /**
     * request is null for downloads. Example: an HttpResponseException with status 500 yields code
     * 500 and the message "网络错误,请重试(500)".
     */
    private <T> void fail(Throwable throwable, Request<T> request, ICallbackListener<T> callbackListener) {
        LogUtil.e(TAG, "error", throwable.toString());
        // HTTP errors keep the server's status code; only 401, 408 and 404 get their own messages.
        if (throwable instanceof HttpResponseException) {
            int errorCode = ((HttpResponseException) throwable).getStatusCode();
            LogUtil.e(TAG, "网络错误代码", errorCode + "");
            switch (errorCode) {
                case 401:
                    callbackListener.onFailure(new ErrorResponse(errorCode, "授权失败，请重新登录"), request);
                    break;
                case 408:
                    callbackListener.onFailure(new ErrorResponse(errorCode, "网络连接超时,请重试(" + errorCode + ")"), request);
                    break;
                case 404:
                    callbackListener.onFailure(new ErrorResponse(errorCode, "404"), request);
                    break;
                default:
                    callbackListener.onFailure(new ErrorResponse(errorCode, "网络错误,请重试(" + errorCode + ")"), request);
                    break;
            }
        } else if (throwable instanceof JsonSyntaxException) {
            callbackListener.onFailure(new ErrorResponse(CODE_PARSE_EXCEPTION, "解析发生错误"), request);
        } else if (throwable instanceof SocketTimeoutException) {
            // Tested before IOException because SocketTimeoutException is a subclass of it and
            // would otherwise get the generic I/O code.
            callbackListener.onFailure(new ErrorResponse(CODE_TIME_OUT, "网络连接超时,请重试(SocketTimeoutException)"), request);
        } else if (throwable instanceof IOException) {
            callbackListener.onFailure(new ErrorResponse(CODE_IO_EXCEPTION, "网络连接错误,请重试(IOException)"), request);
        } else {
            // Any other throwable gets CODE_UNKNOWN_EXCEPTION with its message, which may be null.
            callbackListener.onFailure(new ErrorResponse(CODE_UNKNOWN_EXCEPTION, throwable.getMessage()), request);
        }
    }

    @Override
    public void cancelRequests(Context context) {
        // Cancels only requests sent with this context; true lets the library interrupt ones
        // already running.
        client.cancelRequests(context, true);
    }

    @Override
    public void cancelAllRequests() {
        // Cancels every pending request on the shared client, interrupting running ones too.
        client.cancelAllRequests(true);
    }


}
