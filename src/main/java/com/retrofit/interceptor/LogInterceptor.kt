/*
 * Logs each HTTP exchange to Logcat as an OkHttp interceptor. The request URL and body are logged
 * on a background thread, while the request goes on through the chain. Then the whole response
 * body is read into memory and logged with the elapsed time. Because reading used up the body, a
 * copy of the response is built with the same bytes so later code can still read it.
 */
package com.retrofit.interceptor

import android.util.Log
import com.retrofit.interceptor.util.Util
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.util.concurrent.Executors

class LogInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val t1 = System.nanoTime()
        // Request logging runs off the calling thread
        val executor = Executors.newScheduledThreadPool(9)
        executor.execute {
            Log.i(TAG, "===>发送请求: ${request.url()}")
            if (request.body() != null) {
                try {
                    val encodeString = Util.getPostRequestParamsString(request)
                    Log.i(TAG, "===>post参数: $encodeString")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        executor.shutdown()

        val response = chain.proceed(request)
        // t2 is taken before the body is read, so the logged time covers the exchange up to the
        // response headers, not reading the body.
        val t2 = System.nanoTime()
        val responseBody = response.body()
        // bytes() reads the whole body into memory and can be read only once.
        val rBodyBytes = responseBody?.bytes()
        // Decodes with the charset from Content-Type, or UTF-8 when there is no type or no charset
        // parameter.
        val rBodyJsonStr = rBodyBytes?.let { String(it, responseBody.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8) }

        // The nanosecond difference is divided by 1e6 to give milliseconds; for example, 1,234,567
        // ns is logged as "1.23" ms.
        Log.i(TAG, "<===接收响应: ${response.request().url()}\n\t返回json: $rBodyJsonStr \n\t耗时: ${format((t2 - t1) / 1e6, 2)}ms")

        // The body was consumed above, so rebuild the response with a fresh one
        val builder = response.newBuilder()
        // The new body keeps the original content type and the already-read bytes, so it holds
        // exactly what was logged.
        val newResponse = builder.body(ResponseBody.create(response.body()?.contentType(), rBodyBytes!!))
                .build()
        return newResponse
    }

    companion object {
        private val TAG = LogInterceptor::class.java.simpleName
    }

    private fun format(d: Double, digits: Int): String {
        return String.format("%." + digits + "f", d)
    }
}
