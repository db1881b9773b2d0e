/*
 * Serializable weather reply that toLocal flattens into a WeatherLocal.
 */
package com.zenrezo.core.data.rest.responses.weather

import com.zenrezo.core.data.local.poko.weather.WeatherLocal
import kotlinx.serialization.Serializable

@Serializable
data class WeatherResponse(val weather: List<Weather>, val name: String, val main: Main) {
    fun toLocal(): WeatherLocal {
        // Only the first weather entry is kept, and an empty weather list makes index 0 throw.
        return WeatherLocal(name, main.temp, weather[0].description)
    }
}
