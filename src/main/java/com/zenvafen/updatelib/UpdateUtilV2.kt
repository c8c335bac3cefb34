/*
 * Sends a parameter object as a JSON POST to a fixed HTTPS base URL and turns the reply into a
 * caller-chosen CommonResponse subtype. post builds the full URL from the parameter's method,
 * ApiService returns the raw reply as an Observable<String>, and initObservable runs the request
 * on the IO scheduler. initObservable parses the reply with Gson, then reports to the
 * ICallbackListener on the main thread: status 2000 goes to onSuccess, anything else or any error
 * goes to onFailure. One client is built when the object initializes, and every call shares it.
 * That client trusts only the embedded certificate and one hostname. The returned Disposable lets
 * callers cancel, after which no callback fires.
 */
package com.zenvafen.updatelib

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.retrofit.Network
import com.zenvafen.lib.common.DebugUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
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

/**
 * Summary:升级工具，用于向服务器请求升级
 */
object UpdateUtilV2 {

    //证书文件----------------------start---------------------------------------------------------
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
    //证书文件-----------------------end--------------------------------------------------------

    private var httpHost: String = "https://203.0.113.10/yellowpeach/b_api/"
    /**
     * One shared parser, reused for every reply, with the target type supplied per call by the
     * TypeToken.
     */
    private val mGson: Gson = Gson()
    /**
     * Only this exact host passes verification. Keep this and the fields above declared before
     * mRetrofit, because object initialization reads them in order.
     */
    private val hostnameVerifier = HostnameVerifier { hostname, _ -> "203.0.113.10" == hostname }

    /**
     * Builds a socket factory whose trust store holds only the given certificates, stored under
     * the aliases "0", "1" and so on in argument order. Servers whose chain does not lead to one
     * of them fail the handshake. Each stream is closed once it has been read, and null is
     * returned if any step throws.
     */
    private fun getSSLSocketFactory(vararg certificates: InputStream): SSLSocketFactory? {
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store, and a store must be loaded before entries
            // can be added.
            keyStore.load(null)
            var index = 0
            for (certificate in certificates) {
                val certificateAlias = Integer.toString(index++)
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate))
                try {
                    certificate?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            val sslContext = SSLContext.getInstance("TLS")
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Trust decisions come from this store alone, not from the system's default
            // authorities.
            trustManagerFactory.init(keyStore)
            // The null key managers mean the client presents no certificate of its own.
            sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())
            sslSocketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return sslSocketFactory
    }

    //----------------------------------------------------------------------------------------------

    private var mRetrofit = Network.Builder().baseUrl(httpHost)
            .secondTimeOut(20)
            .okHttpClientBuilder(OkHttpClient.Builder()
                    .sslSocketFactory(getSSLSocketFactory(Buffer().writeUtf8(CER_YZ_PUSH).inputStream()))
                    .hostnameVerifier(hostnameVerifier))
            .openLog(DebugUtil.isDebug())
            .build()

    /**
     * Posts param as the JSON body, parses the reply into R, and reports through callback. A null
     * callback still sends the request but reports nothing.
     */
    fun <R : CommonResponse> post(param: AbstractCommonParam, typeToken: TypeToken<R>, callback: ICallbackListener<in R>?): Disposable {
        // One leading slash is dropped from method, so "/check" and "check" both become the base
        // URL, which ends in a slash, followed by "check".
        val observable = mRetrofit.create(ApiService::class.java).post(httpHost + param.method?.removePrefix("/"), param)
        return initObservable(observable, typeToken, callback)
    }

    /**
     * The network call runs on the IO scheduler and both consumers run on the main thread. In
     * RxJava, an exception thrown in the first consumer, such as an unparsable reply, is passed to
     * the second consumer.
     */
    private fun <R : CommonResponse> initObservable(observable: Observable<String>, typeToken: TypeToken<R>, callbackListener: ICallbackListener<in R>?): Disposable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                val result = mGson.fromJson<R>(response, typeToken.type)
                // For example, a reply with code 2000 reaches onSuccess, while code 4001 becomes a
                // failure carrying its msg.
                if (result.code == HttpErrorCode.SUCCESS) {
                    callbackListener?.onSuccess(result)
                } else {
                    // If msg is absent, the exception has a null message.
                    callbackListener?.onFailure(Exception(result.msg))
                }
            }, Consumer { throwable ->
                throwable.printStackTrace()
                // This is reached on transport errors and on exceptions raised in the success
                // consumer above.
                callbackListener?.onFailure(throwable)
            })

    //----------------------------------------------------------------------------------------------

    /**
     * 服务接口
     */
    private interface ApiService {

        // Because @Url receives an absolute URL, that URL is used instead of the base URL, and the
        // body is always sent with a JSON content type.
        @Headers("Content-Type: application/json")
        @POST
        fun post(@Url url: String, @Body param: Any): Observable<String>
    }
}
