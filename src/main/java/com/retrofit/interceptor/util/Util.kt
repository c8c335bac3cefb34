/*
 * Turns a request's body into text for logging. It writes the body into an in-memory okio Buffer
 * and decodes it with the body's declared charset, or UTF-8 if none is given. If there is no body,
 * or writing fails at once with an IOException, the result is whatever reached the buffer, which
 * may be an empty string.
 */
package com.retrofit.interceptor.util

import okhttp3.Request
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

object Util {
    @JvmStatic
    fun getPostRequestParamsString(oldRequest: Request): String {

        val requestBody = oldRequest.body()
        val buffer = Buffer()
        try {
            requestBody?.writeTo(buffer)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        var charset: Charset? = Charset.forName("UTF-8")
        val contentType = requestBody?.contentType()
        if (contentType?.charset() != null) {
            charset = contentType.charset()
        }

        return buffer.readString(charset!!)
    }
}
