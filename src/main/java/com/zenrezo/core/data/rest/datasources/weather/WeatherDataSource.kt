/*
 * Pairs a WeatherService with the current language string and defines no behaviour of its own.
 */
package com.zenrezo.core.data.rest.datasources.weather

import com.zenrezo.core.data.rest.services.WeatherService

class WeatherDataSource(
    val weatherService: WeatherService,
    val currentLanguage: String,
)
