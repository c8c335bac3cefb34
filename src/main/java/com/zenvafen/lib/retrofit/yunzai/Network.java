/*
 * Wraps an OkHttp client builder and a Retrofit instance so callers can set up logging, build the
 * client, then obtain API interfaces. The calls must run in order: optional openLog, then init,
 * then create. init builds the OkHttpClient from the shared builder, using the given number of
 * seconds for both connect and read timeouts, and create uses the Retrofit built there. Subclasses
 * register their own interceptors on the protected builder before init.
 */
package com.zenvafen.lib.retrofit.yunzai;

import com.retrofit.interceptor.LogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络请求
 */
public class Network {

    private String baseUrl;
    private int secondTimeOut;
    private Retrofit retrofit;
    /**
     * Protected so subclasses can add interceptors before init builds the client from it.
     */
    protected OkHttpClient.Builder okHttpClientBuilder;

    public Network(String baseUrl, int secondTimeOut) {
        this.baseUrl = baseUrl;
        this.secondTimeOut = secondTimeOut;
        okHttpClientBuilder = new OkHttpClient.Builder();
    }

    /**
     * 打开网络日志，方便调试
     */
    public void openLog() {
        okHttpClientBuilder.addNetworkInterceptor(new LogInterceptor());
    }

    /**
     * 初始化网络请求
     */
    public void init() {
        OkHttpClient okHttpClient = okHttpClientBuilder
                .connectTimeout(secondTimeOut, TimeUnit.SECONDS)
                .readTimeout(secondTimeOut,TimeUnit.SECONDS)
                .build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Scalars is registered before Gson so String-typed responses stay raw text; Retrofit
        // tries converters in order, and Gson would otherwise take them.
        retrofit = retrofitBuilder
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 得到指定的请求接口实例对象
     *
     * @param service 请求接口类
     * @param <T>     请求接口的类型
     * @return 请求接口的实例对象
     */
    public <T> T create(Class<T> service) {
        // Throws NullPointerException if init has not run, since retrofit is only assigned there.
        return retrofit.create(service);
    }
}
