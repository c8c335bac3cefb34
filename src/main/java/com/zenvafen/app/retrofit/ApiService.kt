/*
 * Retrofit interface for one JSON POST endpoint whose response arrives as a String Observable.
 */
package com.zenvafen.app.retrofit

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiService {

    @POST("api/v3/service")
    @Headers("Content-Type: application/json")
    fun post(@Body param: Any): Observable<String>

}
