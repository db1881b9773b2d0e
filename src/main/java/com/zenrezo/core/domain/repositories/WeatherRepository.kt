/*
 * Its single suspend getter returns a Flow that emits a WeatherInfo.
 */
package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.poko.weather.WeatherInfo
import kotlinx.coroutines.flow.Flow

interface WeatherRepository {

    /**
     * Gets the current weather
     */
    suspend fun getWeatherInfo(): Flow<WeatherInfo>
}
