/*
 * Reads a weather record that is stored as JSON text under one string preference key through
 * LocalDataSource.
 */
package com.zenrezo.core.data.local

import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenrezo.core.data.local.poko.weather.WeatherLocal
import kotlinx.serialization.json.Json

class WeatherLocalDataSource constructor(val localDataSource: LocalDataSource) {

    suspend fun getWeatherInfo(): WeatherLocal? {
        // An absent key gives null, and the decode type comes from the return type.
        return localDataSource.getValue(weatherKey)?.let {
            Json.decodeFromString(it)
        }
    }

    companion object {
        val weatherKey = stringPreferencesKey("weather")
    }
}
