/*
 * Builds a Retrofit instance from a chained builder and wraps it so callers only create API
 * service proxies. The Builder collects the base URL, timeout, OkHttp client builder and a log
 * switch; build() then sets up the client, adds the log interceptor if asked, and registers the
 * String, Gson and RxJava2 adapters. baseUrl() and okHttpClientBuilder() must be called before
 * build(), because both fields are lateinit and build() reads them.
 */
package com.retrofit

import com.retrofit.interceptor.LogInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

open class Network protected constructor(private val mRetrofit: Retrofit) {
    fun <T> create(service: Class<T>): T {
        return mRetrofit.create(service)
    }

    class Builder {
        private lateinit var mBaseUrl: String
        /**
         * Timeout in seconds used for both the connect and read timeouts; for example, the default
         * 20 becomes 20 s for each, while the write timeout is left as the client builder has it.
         */
        private var mSecondTimeOut = 20
        private lateinit var mOkHttpClientBuilder: OkHttpClient.Builder
        private var mOpenLog: Boolean = false

        fun baseUrl(baseUrl: String): Builder {
            mBaseUrl = baseUrl
            return this
        }

        fun secondTimeOut(secondTimeOut: Int): Builder {
            this.mSecondTimeOut = secondTimeOut
            return this
        }

        fun okHttpClientBuilder(okHttpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()): Builder {
            this.mOkHttpClientBuilder = okHttpClientBuilder
            return this
        }

        fun openLog(openLog: Boolean = true): Builder {
            this.mOpenLog = openLog
            return this
        }

        fun build(): Network {
            if (mOpenLog) {
                // The log interceptor is added to the caller's builder itself, so it also stays on
                // that OkHttpClient.Builder.
                mOkHttpClientBuilder.addNetworkInterceptor(LogInterceptor())
            }
            val okHttpClient = mOkHttpClientBuilder
                    .connectTimeout(mSecondTimeOut.toLong(), TimeUnit.SECONDS)
                    .readTimeout(mSecondTimeOut.toLong(), TimeUnit.SECONDS)
                    .build()
            return Network(Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build())
        }
    }
}
