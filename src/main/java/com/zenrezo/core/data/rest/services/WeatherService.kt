/*
 * Retrofit GET of /v1/weather, with the language sent as the lang query parameter and the body
 * parsed into WeatherResponse.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.weather.WeatherResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface WeatherService {

    @GET("/v1/weather")
    suspend fun getWeather(@Query("lang") lang: String): WeatherResponse
}
