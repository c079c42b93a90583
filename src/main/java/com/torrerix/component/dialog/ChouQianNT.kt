/*
 * Fetches ChouData from a remote JSON API with Retrofit and hands it to a caller-supplied
 * callback. The retrofit client is built once with a fixed base URL and Gson conversion. Each
 * requestFromNT call creates a ChouApiService from it and enqueues getChouData asynchronously.
 */
package com.torrerix.component.dialog

import com.torrerix.component.data.ChouData
import com.torrerix.component.netService.ChouApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ChouQianNT {

    private var apiService: ChouApiService? = null


    private val retrofit = Retrofit.Builder()
        .baseUrl("https://v2.xxapi.cn/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()


    /**
     * 通过retrofit框架请求网络数据
     * */
    fun requestFromNT(callback: (ChouData) -> Unit) {
        apiService = retrofit.create(ChouApiService::class.java)
        apiService?.getChouData()?.enqueue(object : Callback<ChouData?> {
            override fun onResponse(
                call: Call<ChouData?>,
                response: Response<ChouData?>
            ) {
                // The callback runs only when the response has a non-null body, so an error status
                // or an empty body leaves it uncalled.
                response.body()?.let(callback)
            }

            override fun onFailure(call: Call<ChouData?>, t: Throwable) {
            }
        })
    }
}
