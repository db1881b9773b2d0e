/*
 * Serves weather as a flow that first emits any locally cached WeatherInfo, then fetches it from
 * the network, stores the result as JSON under the weather key, and emits it. Retries rerun the
 * whole flow, so each retry emits the cached value again before calling the network.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.local.WeatherLocalDataSource
import com.zenrezo.core.data.rest.datasources.weather.WeatherDataSource
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.poko.weather.WeatherInfo
import com.zenrezo.core.domain.repositories.WeatherRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class WeatherRepositoryImpl(
    private val weatherNetworkDataSource: WeatherDataSource,
    private val weatherLocalDataSource: WeatherLocalDataSource,
) : WeatherRepository {
    /**
     * A 404 response ends the flow with the error at once, while a 503 allows up to three reruns.
     */
    override suspend fun getWeatherInfo(): Flow<WeatherInfo> = flow {
        val weatherInfo = weatherLocalDataSource.getWeatherInfo()
        if (weatherInfo != null) {
            emit(with(weatherInfo) { WeatherInfo(location, temp, description) })
        }

        // The request uses the data source's current language, and toLocal converts the response
        // into the form that is cached and serialized.
        val weather = weatherNetworkDataSource.weatherService.getWeather(
            lang = weatherNetworkDataSource.currentLanguage
        ).toLocal()
        weatherLocalDataSource.localDataSource.setValue(
            WeatherLocalDataSource.weatherKey,
            Json.encodeToString(weather)
        )

        emit(with(weather) { WeatherInfo(location, temp, description) })
    }.retryWhen { cause, attempt ->
        // Retry up to three times, except for handled errors and HTTP client errors
        cause !is AppHandledException && !(cause is HttpException && cause.code() < 500) && attempt < 3
    }
}
