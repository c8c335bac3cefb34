/*
 * Builds one shared OkHttp client that trusts only an embedded X.509 certificate and accepts only
 * two fixed host names, then uses it to send asynchronous JSON requests. The constructor plugs
 * createSSLSocketFactory, createX509TrustManager and createHostnameVerifier into that client, so
 * every request method uses the same trust setup. Callers get the instance through manager(),
 * which creates it on the first call and returns the same object afterwards. Request methods
 * either pass OkHttp's Callback straight through or turn the outcome into a PushFetchDataCallBack,
 * where any status other than 200 counts as failure.
 */
package com.zenvafen.push.common;

import android.util.Log;

import com.google.gson.Gson;
import com.zenvafen.lib.common.AppUrlUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class OkHttpPush {

    /**
     * PEM text parsed by both createPinnedTrustManager and createSSLSocketFactory; it becomes the
     * only entry in their key stores, so a server chain must validate against this one
     * certificate.
     */
    private  static final String CER_YZ_PUSH = "-----BEGIN CERTIFICATE-----\n" +
    "MIIDszCCApugAwIBAgIEIN4NojANBgkqhkiG9w0BAQsFADCBiTELMAkGA1UEBhMC\n" +
    "Q04xEjAQBgNVBAgMCeays+WMl+ecgTESMBAGA1UEBwwJ5L+d5a6a5biCMRIwEAYD\n" +
    "VQQKDAnnp7vliqjnu4QxLTArBgNVBAsMJOays+WMl+S6keWcqOaKgOacr+acjeWK\n" +
    "oeaciemZkOWFrOWPuDEPMA0GA1UEAwwG5LqR5ZyoMB4XDTE3MDkyMzAzMjE1NloX\n" +
    "DTI3MDkyMTAzMjE1NlowgYkxCzAJBgNVBAYTAkNOMRIwEAYDVQQIDAnmsrPljJfn\n" +
    "nIExEjAQBgNVBAcMCeS/neWumuW4gjESMBAGA1UECgwJ56e75Yqo57uEMS0wKwYD\n" +
    "VQQLDCTmsrPljJfkupHlnKjmioDmnK/mnI3liqHmnInpmZDlhazlj7gxDzANBgNV\n" +
    "BAMMBuS6keWcqDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAJ9ERgyv\n" +
    "Vx1zMsl+q72n9QO8woB3ZiYuQmvEU5bWrqhRsAqJIW4E3isGjP+N5G9wMysykTLj\n" +
    "AMNRxSbrZPBBoWQn6lR9xF59WstZANiuDb0R/B6/Ff1yq9wrX0hWO0/sSUx8NsEc\n" +
    "bEdIi78OQJEfldJeh6DI02gg0xTZx+dNHIzQoJXbP87MsYHKpG0x/wmrjJw4dl+M\n" +
    "tL/g3BHDOFEGGF3Y+dQUHaevUmXiZaT6KXxVfD9iSU3WjosOucRf2hhGI3kNTu2O\n" +
    "0tGCsR1T9sWtIIC+x099AdVgFjufcKt5Dg9mUZqjPC2H//63h4XpJ2Bi0xgrDonX\n" +
    "Q3GU6/L3ahDr9A8CAwEAAaMhMB8wHQYDVR0OBBYEFLaqIeds4gWNJ0MACmvYieUv\n" +
    "ZsogMA0GCSqGSIb3DQEBCwUAA4IBAQBAt8RNICKe92xmg3AAnOJRaGaChSZ7Dw63\n" +
    "RqO3D4NcREr42NV8MuTSP+NZzkPMaKUZxc1yYXo/7UHtRBCre8LQd0o6UF4b56bM\n" +
    "iltIyxjfDItCQq/90TkZLzbI/MbnXg/M+/Sn4CV07hkykfNhFBK/aIy4E/x4OSc2\n" +
    "JSTVipPOOwGvtdiEQv7SEP9l/Kpm0nRzCytI72WHlSQnFCNZRDPWE0bu/+WKauGB\n" +
    "ZtJ+Qf+7WqNiQ/3e1eN5DvQBtDDTSso4UQfTXd+RJSUbxq4PvJ1ma/jPQ/5yeLMD\n" +
    "1a6XieaR1p+4LvcJbcRrb8LVFDrlRvbWl3I00uZ+bsbokTM8bAvn\n" +
    "-----END CERTIFICATE-----"
            ;
    /**
     * Base prefix for sendTokenAndTokenType; param.url() is appended with no separator in between,
     * so the param must supply any leading slash itself.
     */
    private static final String COMPANY_API_URL = AppUrlUtil.local("yellow-peach2/api", "https://v100.pushvendor.example/yellow-peach2/api");
    /**
     * Created on first use by manager() and returned unchanged on later calls.
     */
    protected static OkHttpPush okHttpTool;
    /**
     * Built once in the constructor and shared by every request method, so all calls share the
     * same connection pool and TLS settings.
     */
    protected final OkHttpClient okHttpClient;
    private Gson gson;

    protected OkHttpPush() {
        gson = new Gson();
        okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(createSSLSocketFactory(), createX509TrustManager())
                .hostnameVerifier(createHostnameVerifier())
                .build();
    }

    public static OkHttpPush manager() {
        // Only the first caller builds the client; each later caller gets that same object back.
        if (okHttpTool == null) {
            okHttpTool = new OkHttpPush();
        }
        return okHttpTool;
    }

    /**
     * Wraps the pinned manager so that, if it could not be built, every client or server check
     * throws CertificateException instead of dereferencing null, and getAcceptedIssuers returns an
     * empty array.
     */
    protected X509TrustManager createX509TrustManager() {
        // Built once here and captured by the anonymous class, so the certificate is parsed a
        // single time per trust manager.
        final X509TrustManager pinned = createPinnedTrustManager();
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (pinned == null) {
                    throw new CertificateException("No trust manager available");
                }
                pinned.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                if (pinned == null) {
                    throw new CertificateException("No trust manager available");
                }
                pinned.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return pinned == null ? new X509Certificate[0] : pinned.getAcceptedIssuers();
            }
        };
    }

    /**
     * Parses CER_YZ_PUSH into an in-memory key store with one entry and returns the first
     * X509TrustManager the default factory produces for it; any of the caught exceptions falls
     * through to the null return.
     */
    private X509TrustManager createPinnedTrustManager() {
        // The Okio Buffer turns the PEM string into the InputStream that CertificateFactory reads.
        InputStream certificates = new Buffer()
                .writeUtf8(CER_YZ_PUSH)
                .inputStream();
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(certificates);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty key store; setCertificateEntry throws
            // KeyStoreException on one that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // The factory may return several managers; only the first X509TrustManager is used.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException | IOException e) {
        } finally {
            try {
                certificates.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached when setup threw or no X509TrustManager was produced; createX509TrustManager
        // handles this null.
        return null;
    }

    /**
     * Repeats the certificate and key store steps of createPinnedTrustManager, then builds an
     * SSLContext from the resulting trust managers; returns null if any caught exception is thrown
     * along the way.
     */
    protected SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        InputStream certificates = new Buffer()
                .writeUtf8(CER_YZ_PUSH)
                .inputStream();
        try {
            //Get the certificate
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(certificates);
            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            // Create an SSLContext that uses the TrustManager
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered during the handshake.
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (CertificateException | KeyStoreException | NoSuchAlgorithmException |
                KeyManagementException | IOException e) {
        } finally {
            if (certificates != null) {
                try {
                    certificates.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ssfFactory;
    }

    /**
     * Passes a connection only when the requested host name equals one of two fixed literals; the
     * SSLSession is not inspected.
     */
    protected HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return "203.0.113.194".equals(hostname) || "203.0.113.192".equals(hostname);
            }
        };
    }

    /**
     * Fetches the socket.io address for the given app id.
     *
     * @param socketIoFetchUrl
     * @param appId
     */
    public void getSocketIoUrl(final String socketIoFetchUrl, final String appId, final Callback callback) {
        // The JSON body is built by string concatenation, not by Gson, so appId is inserted as is.
        String jsonBody = "{\"appId\":\"" + appId + "\"}";
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
        Request request = new Request.Builder()
                .url(socketIoFetchUrl)
                .method("POST", body)
                .build();
        // asynchronous request
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Sends the request to param.url() exactly as given; when the upper-cased method is not a
     * suffix of "GET" (for example POST or PUT), params() is serialised by Gson and attached as
     * the JSON body, otherwise the builder keeps OkHttp's default GET with no body.
     */
    public void sendTokenAndTokenTypeToOa(final PushFetchDataParam param,final PushFetchDataCallBack callBack){
        // Upper-casing lets "post" and "POST" behave the same; a null method throws
        // NullPointerException here.
        String method = param.method().toUpperCase();
        Request.Builder builder = new Request.Builder();
        builder.url(param.url());
        if(!"GET".endsWith(method)){
            String jsonBody = gson.toJson(param.params());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
            builder.method(method,body);
        }
        okHttpClient.newCall(builder.build()).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network-level failures report a fixed user-facing message; the exception
                        // is dropped.
                        callBack.fail("哎呀!网络开小差了,请稍后再试!");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String bodyString = "";
                        // The body is read before the status check, so it is consumed and closed
                        // for every response, including errors.
                        ResponseBody body = response.body();
                        if(body != null){
                            bodyString = body.string();
                        }
                        // Only exactly 200 succeeds; for example a 404 reaches fail with "(404)"
                        // appended, and 201 or 204 also fail.
                        if(response.code() != 200){
                            callBack.fail("哎呀!网络开小差了,请稍后再试!"+"("+response.code()+")");
                            return;
                        }
                        callBack.success(bodyString);
                    }
                }
        );
    }

    /**
     * Same flow as sendTokenAndTokenTypeToOa, but the URL is COMPANY_API_URL plus param.url() and
     * a yz-mobile-api header is added as token, a colon, then useridandoa_host; for example "abc"
     * and "42" give "abc:42".
     */
    public void sendTokenAndTokenType(String token,String useridandoa_host,final PushFetchDataParam param, final PushFetchDataCallBack callBack) {
        String method = param.method().toUpperCase();
        Request.Builder builder = new Request.Builder();
        builder.url(COMPANY_API_URL + param.url());
        String log = " \n请求URL:\n" + COMPANY_API_URL + param.url();
        if (!"GET".endsWith(method)) {
            String jsonBody = gson.toJson(param.params());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody);
            builder.method(method, body);
            // The full JSON body is appended to the log text.
            log += ("\n请求Body:\n" + jsonBody);
        }
        builder.header("yz-mobile-api", token +":"+ useridandoa_host);
        // The call is created before logging so the header names come from the request that is
        // actually sent.
        Call call = okHttpClient.newCall(builder.build());
        // only header names are logged, the values carry the credentials
        log += ("\n请求Headers:\n" + call.request().headers().names().toString());
        Log.i("PushOkHttp", log);
        call.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Unlike the OA variant, the exception is logged and the callback receives
                        // a short fixed message.
                        Log.i("PushOkHttp", "网络请求失败", e);
                        callBack.fail("失败");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String bodyString = "";
                        ResponseBody body = response.body();
                        if (body != null) {
                            bodyString = body.string();
                            // The response body is logged only when one is present.
                            Log.i("PushOkHttp", "\n请求结果:\n" + bodyString);
                        }
                        if (response.code() != 200) {
                            callBack.fail("哎呀!网络开小差了,请稍后再试!" + "(" + response.code() + ")");
                            return;
                        }
                        callBack.success(bodyString);
                    }
                }
        );
    }

    /**
     * Serialises object with Gson and POSTs it as JSON; success, failure and status handling are
     * left entirely to the caller's callback.
     */
    public void postApplicationJson(String url, Object object, final Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(object));
        Request request = new Request.Builder().url(url).post(body).build();
        okHttpClient.newCall(request).enqueue(callback);
    }
}
