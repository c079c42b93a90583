package com.torrerix.component.netService

import com.torrerix.component.data.WeatherResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service calling weather/now with phoneId and prdId query parameters. prdId defaults to
 * a fixed string when omitted.
 */
interface StartNetFind {

    @GET("weather/now")
    suspend fun getWeather(
        @Query("phoneId") phoneId: String,
        @Query("prdId") prdId: String = "YOUR_WEATHER_API_KEY"
    ): WeatherResponse


}
