package com.torrerix.component.netService

import com.torrerix.component.data.WeatherResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service calling weather/now by location. The key query parameter defaults to a fixed
 * string when omitted.
 */
interface StarNightService {
    @GET("weather/now")
    suspend fun getWeather(
        @Query("location") location: String,
        @Query("key") key: String = "YOUR_WEATHER_API_KEY"
    ): WeatherResponse
}
