/*
 * Declares the single Retrofit call that fetches one ChouData; callers execute or enqueue the
 * returned Call, and its body may be null.
 */
package com.torrerix.component.netService

import com.torrerix.component.data.ChouData

import retrofit2.Call
import retrofit2.http.GET

interface ChouApiService {
    /**
     * Draws one fortune lot. The path resolves against ChouQianNT's base URL; it is this
     * program's choice, as the code does not name it.
     */
    @GET("api/chouqian")
    fun getChouData(): Call<ChouData?>
}
