/*
 * Sends requests through a Network built by init and turns each raw String reply into a ResponseV3
 * with Gson, reporting the outcome to an IDataCallbackListener. init must run first. It builds the
 * OkHttp client with an SSL socket factory made from the embedded certificate and a hostname
 * verifier that accepts one fixed host, then stores the result in mNetwork, which every request
 * method reads. post and login each create an ApiService call and pass it to one of two
 * initObservable overloads. Both overloads run the call on the io scheduler, deliver on the main
 * thread, show and dismiss the optional dialog, and decide success from the parsed error code.
 * They differ in how the caller cancels: one hands the Disposable to an ICallBackDisposable, the
 * other composes a caller-supplied ObservableTransformer into the chain.
 */
package com.zenvafen.app.retrofit

import android.app.Dialog

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.retrofit.ICallBackDisposable
import com.retrofit.Network
import com.zenvafen.app.netdata.Login
import com.zenvafen.app.retrofit.netdata.RequestV3
import com.zenvafen.app.retrofit.netdata.ResponseV3
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

import kotlin.ReplaceWith

import okhttp3.OkHttpClient

import okio.Buffer

object YZNetworkApiV3 {
    /**
     * Passed by value to secondTimeOut when init builds the Network, so changing it later does not
     * affect a client already built.
     */
    private var TIME_OUT = 30
    /**
     * Set only by init; because it is lateinit, any post or login before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mNetwork: Network
    /**
     * PEM text of the single certificate that init puts in the trust store; trimIndent removes the
     * shared leading spaces so every line starts at column zero.
     */
    private var CERTIFICATE =
            """
                -----BEGIN CERTIFICATE-----
                MIIDszCCApugAwIBAgIEIN4NojANBgkqhkiG9w0BAQsFADCBiTELMAkGA1UEBhMC
                Q04xEjAQBgNVBAgMCeays+WMl+ecgTESMBAGA1UEBwwJ5L+d5a6a5biCMRIwEAYD
                VQQKDAnnp7vliqjnu4QxLTArBgNVBAsMJOays+WMl+S6keWcqOaKgOacr+acjeWK
                oeaciemZkOWFrOWPuDEPMA0GA1UEAwwG5LqR5ZyoMB4XDTE3MDkyMzAzMjE1NloX
                DTI3MDkyMTAzMjE1NlowgYkxCzAJBgNVBAYTAkNOMRIwEAYDVQQIDAnmsrPljJfn
                nIExEjAQBgNVBAcMCeS/neWumuW4gjESMBAGA1UECgwJ56e75Yqo57uEMS0wKwYD
                VQQLDCTmsrPljJfkupHlnKjmioDmnK/mnI3liqHmnInpmZDlhazlj7gxDzANBgNV
                BAMMBuS6keWcqDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAJ9ERgyv
                Vx1zMsl+q72n9QO8woB3ZiYuQmvEU5bWrqhRsAqJIW4E3isGjP+N5G9wMysykTLj
                AMNRxSbrZPBBoWQn6lR9xF59WstZANiuDb0R/B6/Ff1yq9wrX0hWO0/sSUx8NsEc
                bEdIi78OQJEfldJeh6DI02gg0xTZx+dNHIzQoJXbP87MsYHKpG0x/wmrjJw4dl+M
                tL/g3BHDOFEGGF3Y+dQUHaevUmXiZaT6KXxVfD9iSU3WjosOucRf2hhGI3kNTu2O
                0tGCsR1T9sWtIIC+x099AdVgFjufcKt5Dg9mUZqjPC2H//63h4XpJ2Bi0xgrDonX
                Q3GU6/L3ahDr9A8CAwEAAaMhMB8wHQYDVR0OBBYEFLaqIeds4gWNJ0MACmvYieUv
                ZsogMA0GCSqGSIb3DQEBCwUAA4IBAQBAt8RNICKe92xmg3AAnOJRaGaChSZ7Dw63
                RqO3D4NcREr42NV8MuTSP+NZzkPMaKUZxc1yYXo/7UHtRBCre8LQd0o6UF4b56bM
                iltIyxjfDItCQq/90TkZLzbI/MbnXg/M+/Sn4CV07hkykfNhFBK/aIy4E/x4OSc2
                JSTVipPOOwGvtdiEQv7SEP9l/Kpm0nRzCytI72WHlSQnFCNZRDPWE0bu/+WKauGB
                ZtJ+Qf+7WqNiQ/3e1eN5DvQBtDDTSso4UQfTXd+RJSUbxq4PvJ1ma/jPQ/5yeLMD
                1a6XieaR1p+4LvcJbcRrb8LVFDrlRvbWl3I00uZ+bsbokTM8bAvn
                -----END CERTIFICATE-----
            """.trimIndent()
    //证书模式内容
    /**
     * 获取证书SSLSocketFactory
     *
     * @param certificates 证书列表
     */
    private fun getSSLSocketFactory(vararg certificates: InputStream?): SSLSocketFactory? {
        // Stays null if any step below throws, so the caller receives null instead of an
        // exception; the error is only printed.
        var sslSocketFactory: SSLSocketFactory? = null

        try {
            //证书工程
            val certificateFactory = CertificateFactory.getInstance("X.509")
            //keystore
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty in-memory keystore, and a KeyStore must be loaded
            // before setCertificateEntry may be called.
            keyStore.load(null)
            var index = 0
            for (certificate in certificates) {
                // Aliases are the stream positions, so two certificates get "0" and "1" and never
                // overwrite each other.
                val certificateAlias = Integer.toString(index++)
                //可信任keystore（设置证书条目），参数：别名，证书
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate))
                // Each stream is closed right after it is read, so the caller need not close what
                // it passes; a failed close is printed and does not stop the loop.
                try {
                    certificate?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            //创建SSLContext，并使用协议TLS
            val sslContext = SSLContext.getInstance("TLS")
            //trustManagerFactory工厂（增加证书列表，有可能只有一个，有可能好几个）
            val trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            //可信任KeyStore（通过证书列表获取到）
            trustManagerFactory.init(keyStore)
            //初始化SSLContext
            sslContext.init(
                    null, trustManagerFactory
                    .trustManagers, SecureRandom()
            )
            //获取证书工厂
            sslSocketFactory = sslContext.socketFactory

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return sslSocketFactory
    }

    /**
     * 初始化方法
     */
    fun init(baseUrl: String, openLog: Boolean) {
        // Replaces any earlier Network on each call. The certificate text is written into an okio
        // Buffer to get the InputStream that getSSLSocketFactory reads and then closes.
        mNetwork = Network.Builder()
                .baseUrl(baseUrl)
                .secondTimeOut(TIME_OUT)
                .okHttpClientBuilder(
                        OkHttpClient.Builder()
                                .sslSocketFactory(
                                        getSSLSocketFactory(
                                                Buffer().writeUtf8(CERTIFICATE).inputStream()
                                        )
                                ).hostnameVerifier(hostnameVerifier)
                )
                .openLog(openLog)
                .build()
    }

    /**
     * Accepts a connection only when the requested host name equals the literal below; the session
     * is not inspected, so any other host fails verification. Object properties are initialized
     * with the object, so this is ready before init can run even though it is declared after it.
     */
    private val hostnameVerifier = HostnameVerifier { hostname, session ->

        "203.0.113.10" == hostname
    }
    /**
     * The err_code values that initObservable treats as success; any other err_code becomes
     * onFailure.
     */
    private val SUCCESS = 2000
    private val NO_DATA = 2001

    /**
     * Sends param and gives the caller only the response of the first success entry. The !! below
     * cannot fail, because initObservable calls onSuccess only after it has found that entry and
     * its response non-null. Cancelling is left to the transformer.
     */
    fun <PARAM_DATA, RESULT_DATA : YZResponse> post(
            progressDialog: Dialog?
            , param: RequestV3<PARAM_DATA>
            , typeToken: TypeToken<ResponseV3<RESULT_DATA>>
            , dataCallbackListener: IDataCallbackListener<RESULT_DATA>
            , observableTransformer: ObservableTransformer<String, String>) {
        initObservable(
                progressDialog
                , mNetwork.create(ApiService::class.java).post(param)
                , typeToken
                , object : IDataCallbackListener<ResponseV3<RESULT_DATA>> {
            override fun onSuccess(bean: ResponseV3<RESULT_DATA>) {
                dataCallbackListener.onSuccess(bean.success!![0].response)
            }

            override fun onFailure(throwable: Throwable) {
                dataCallbackListener.onFailure(throwable)
            }
        }, observableTransformer)
    }

    /**
     * Unlike post, this passes the whole ResponseV3 to the listener, so the caller can read fields
     * outside the first success entry. Cancelling goes through callBackDisposable.
     */
    fun login(
            progressDialog: Dialog?
            , param: RequestV3<Login.LoginParam>
            , dataCallbackListener: IDataCallbackListener<ResponseV3<Login.LoginResponse>?>
            , callBackDisposable: ICallBackDisposable) {
        initObservable(
                progressDialog
                , mNetwork.create(ApiService::class.java).post(param)
                , object : TypeToken<ResponseV3<Login.LoginResponse>>() {}
                , object : IDataCallbackListener<ResponseV3<Login.LoginResponse>> {
            override fun onSuccess(bean: ResponseV3<Login.LoginResponse>) {
                dataCallbackListener.onSuccess(bean)
            }

            override fun onFailure(throwable: Throwable) {
                dataCallbackListener.onFailure(throwable)
            }
        }, callBackDisposable)
    }

    @Deprecated(
            replaceWith = ReplaceWith(
                    "YZNetworkApiV3.post(progressDialog,param,typeToken," +
                            "dataCallbackListener,observableTransformer)"
            ),
            message = "\u8be5\u65b9\u6cd5\u5e9f\u5f03"
    )
    /**
     * Unwraps the reply the same way as the other post, but the request is cancelled through the
     * Disposable given to callBackDisposable instead of through a transformer.
     */
    fun <PARAM_DATA, RESULT_DATA : YZResponse> post(
            progressDialog: Dialog?
            , param: RequestV3<PARAM_DATA>
            , typeToken: TypeToken<ResponseV3<RESULT_DATA>>
            , dataCallbackListener: IDataCallbackListener<RESULT_DATA>
            , callBackDisposable: ICallBackDisposable) {
        initObservable(
                progressDialog
                , mNetwork.create(ApiService::class.java).post(param)
                , typeToken
                , object : IDataCallbackListener<ResponseV3<RESULT_DATA>> {
            override fun onSuccess(bean: ResponseV3<RESULT_DATA>) {
                dataCallbackListener.onSuccess(bean.success!![0].response)
            }

            override fun onFailure(throwable: Throwable) {
                dataCallbackListener.onFailure(throwable)
            }
        }, callBackDisposable)
    }

    @Deprecated(
            message = "\u8be5\u65b9\u6cd5\u5e9f\u5f03"
    )
    /**
     * Runs the request on the io scheduler and delivers results on the main thread. onSubscribe
     * passes the Disposable out before the dialog is shown, so the caller can cancel at once;
     * disposing triggers doOnDispose, which dismisses the dialog.
     */
    private fun <T : YZResponse> initObservable(
            progressDialog: Dialog?
            , observable: Observable<String>
            , typeToken: TypeToken<ResponseV3<T>>
            , dataCallbackListener: IDataCallbackListener<ResponseV3<T>>
            , callBackDisposable: ICallBackDisposable) {
        // Replaces the process-wide RxJava error handler on every call. Errors that can no longer
        // be delivered, such as those after disposal, are printed instead of reaching the thread's
        // uncaught-exception handler.
        RxJavaPlugins.setErrorHandler { throwable -> throwable.printStackTrace() }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose { progressDialog?.dismiss() }
                .subscribe(object : Observer<String> {
                    private lateinit var mDisposable: Disposable
                    // observeOn does not move onSubscribe, so this runs, and shows the dialog, on
                    // the thread that called post or login.
                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                        callBackDisposable.callback(d)
                        progressDialog?.show()
                    }

                    override fun onNext(result: String) {
                        // A reply that arrives after the caller has disposed is dropped, and its
                        // only effect is to close the dialog.
                        if (mDisposable.isDisposed) {
                            progressDialog?.dismiss()
                            return
                        }
                        //网络正常，对结果进行解析
                        try {
                            // The cast is unchecked; Gson builds the object from typeToken.type,
                            // so T is only as correct as the token the caller supplied.
                            val data = mGson.fromJson(result, typeToken.type) as ResponseV3<T>
                            // Example: a first success entry with err_code 2001 goes to onSuccess,
                            // and err_code 3000 with err_msg "busy" gives onFailure("busy(3000)").
                            // A null success list or null response falls to the elvis branch and
                            // reports data.errCode. An empty list makes get(0) throw, which the
                            // catch below handles.
                            if (data.isSuccess) {
                                data.success?.get(0)?.response?.also {
                                    when {
                                        it.err_code == SUCCESS || it.err_code == NO_DATA -> dataCallbackListener.onSuccess(data)
                                        else -> dataCallbackListener.onFailure(
                                                Exception("${it.err_msg}(${it.err_code})")
                                        )
                                    }
                                }
                                        ?: dataCallbackListener.onFailure(Exception("OA网络发生错误(${data.errCode})"))
                            } else {
                                // Only the first fail entry is reported. A null beforeExp shows as
                                // empty parentheses, and a null fail list shows as "null()".
                                dataCallbackListener.onFailure(Exception("网络发生错误,${data.fail?.get(0)?.methodName}(${data.fail?.get(0)?.beforeExp
                                        ?: ""})"))
                            }
                        } catch (e: Exception) {
                            // This catch also covers exceptions thrown by the listener's own
                            // onSuccess or onFailure inside the try; these are reported again
                            // through onFailure using the exception message.
                            e.printStackTrace()
                            dataCallbackListener.onFailure(Exception("发生错误,exception=${e.message}"))
                        }

                    }

                    // Network and HTTP errors reach the listener as they are, unlike parse errors,
                    // which onNext wraps in a new Exception.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        dataCallbackListener.onFailure(e)
                        progressDialog?.dismiss()
                    }

                    override fun onComplete() {
                        progressDialog?.dismiss()
                    }
                })
    }

    /**
     * Parses replies the same way as the other overload, but the transformer is composed after
     * observeOn and no Disposable is kept. With no isDisposed check and no doOnDispose, the dialog
     * is dismissed only in onError or onComplete.
     */
    private fun <T : YZResponse> initObservable(
            progressDialog: Dialog?
            , observable: Observable<String>
            , typeToken: TypeToken<ResponseV3<T>>
            , dataCallbackListener: IDataCallbackListener<ResponseV3<T>>
            , observableTransformer: ObservableTransformer<String, String>) {
        RxJavaPlugins.setErrorHandler { throwable -> throwable.printStackTrace() }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(observableTransformer)
                .subscribe(object : Observer<String> {
                    // The Disposable is not stored, so cancelling can only come from operators
                    // that the transformer adds.
                    override fun onSubscribe(d: Disposable) {
                        progressDialog?.show()
                    }

                    override fun onNext(result: String) {
                        //网络正常，对结果进行解析
                        try {
                            val data = mGson.fromJson<ResponseV3<T>>(
                                    result,
                                    typeToken.type
                            ) as ResponseV3<T>
                            if (data.isSuccess) {
                                data.success?.get(0)?.response?.also {
                                    when {
                                        it.err_code == SUCCESS || it.err_code == NO_DATA -> dataCallbackListener.onSuccess(data)
                                        else -> dataCallbackListener.onFailure(Exception("${it.err_msg}(${it.err_code})"))
                                    }
                                }
                                        ?: dataCallbackListener.onFailure(Exception("OA网络发生错误(${data.errCode})"))
                            } else {
                                dataCallbackListener.onFailure(Exception("网络发生错误,${data.fail?.get(0)?.methodName}(${data.fail?.get(0)?.beforeExp
                                        ?: ""})"))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            dataCallbackListener.onFailure(Exception("发生错误,exception=${e.message}"))
                        }

                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        dataCallbackListener.onFailure(e)
                        progressDialog?.dismiss()
                    }

                    override fun onComplete() {
                        progressDialog?.dismiss()
                    }
                })
    }

    /**
     * One Gson instance shared by every request. It is created with the object, so it is ready
     * even though it is declared last.
     */
    private val mGson = Gson()
}
