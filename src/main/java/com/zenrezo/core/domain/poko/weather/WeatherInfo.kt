/*
 * Non-null location and description text, with the temperature held as a Double.
 */
package com.zenrezo.core.domain.poko.weather

data class WeatherInfo(
    @JvmField val location: String,
    @JvmField val temperature: Double,
    @JvmField val description: String,
)
