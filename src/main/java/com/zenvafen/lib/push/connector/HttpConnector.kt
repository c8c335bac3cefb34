/*
 * Sends JSON POST requests to a push server over TLS and hands the parsed reply to a callback. TLS
 * trusts only the embedded certificate and accepts only one host name. The constructor builds one
 * Network client from the base address. post joins that address with the parameter's method name,
 * sends the parameter as the body, and passes the resulting string stream to initObservable. There
 * the request runs on the IO scheduler, and the reply is parsed on the main thread; its code field
 * picks onSuccess or onFailure.
 */
package com.zenvafen.lib.push.connector

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.retrofit.Network
import com.zenvafen.lib.common.DebugUtil
import com.zenvafen.lib.push.netdata.AbstractCommonParam
import com.zenvafen.lib.push.netdata.CommonResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import okhttp3.OkHttpClient
import okio.Buffer
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

class HttpConnector(private val httpAddress: String) {
    private val mGson = Gson()
    private var mRetrofit: Network

    init {
        // The PEM text is wrapped in an okio Buffer only to obtain an InputStream for the trust
        // store. Request logging is switched on only when DebugUtil reports a debug build.
        mRetrofit = Network.Builder().baseUrl(httpAddress).secondTimeOut(20)
            .okHttpClientBuilder(
                OkHttpClient.Builder()
                    .sslSocketFactory(getSSLSocketFactory(Buffer().writeUtf8(CER_YZ_PUSH).inputStream()))
                    .hostnameVerifier(hostnameVerifier)
            ).openLog(DebugUtil.isDebug()).build()
    }

    /**
     * Builds a KeyStore that holds only the given certificates, each stored under its index ("0",
     * "1", ...), so server chains are checked against these rather than the system roots. Any
     * exception is printed, and null is returned.
     */
    private fun getSSLSocketFactory(vararg certificates: InputStream): SSLSocketFactory? {
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store, which must happen before entries can be
            // added.
            keyStore.load(null)
            for ((index, value) in certificates.withIndex()) {
                val certificateAlias = Integer.toString(index)
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(value))
                try {
                    // Each stream is closed once its certificate is parsed; a close failure is
                    // only printed.
                    value?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            val sslContext = SSLContext.getInstance("TLS")
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
            sslSocketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sslSocketFactory
    }

    fun <R : CommonResponse> post(param: AbstractCommonParam, typeToken: TypeToken<R>, callback: IPushCallbackListener<R>?): Disposable =
        initObservable(mRetrofit.create(ApiService::class.java).post(httpAddress + param.method, param), typeToken, callback)

    private interface ApiService {
        @POST
        @Headers("Content-Type: application/json")
        fun post(
            @Url url: String, @Body param: Any
        ): Observable<String>
    }

    private fun <R : CommonResponse> initObservable(observable: Observable<String>, typeToken: TypeToken<R>, callbackListener: IPushCallbackListener<R>?): Disposable = observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response: String ->
            val result: R = mGson.fromJson(response, typeToken.type)
            // Only a code equal to HttpErrorCode.SUCCESS (2000) counts as success. Any other code,
            // such as 4001, becomes an Exception carrying the server's msg.
            if (result.code == HttpErrorCode.SUCCESS) {
                callbackListener?.onSuccess(result)
            } else {
                callbackListener?.onFailure(Exception(result.msg))
            }
        }) { throwable ->
            throwable.printStackTrace()
            // Network errors land here, as does an exception thrown inside the success lambda,
            // such as a Gson parse error, because RxJava routes it to onError.
            callbackListener?.onFailure(throwable)
        }

    /**
     * Both values are shared by every instance. The verifier passes a handshake only when the host
     * name equals the fixed address string.
     */
    companion object {
        /**
         * 主机名校验
         */
        private val hostnameVerifier = HostnameVerifier { hostname, _ -> "203.0.113.10" == hostname }
        /**
         * This PEM text is the sole trust anchor and is read once per constructed connector.
         */
        private var CER_YZ_PUSH = "-----BEGIN CERTIFICATE-----\n" +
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
    }

}
