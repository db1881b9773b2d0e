/*
 * Passes one collected weather value to the callback on the main dispatcher, suspending until the
 * callback returns.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.weather.WeatherInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun weatherInfoCollected(
    callback: (WeatherInfo) -> Unit,
    weatherInfo: WeatherInfo,
) = withContext(Dispatchers.Main) {
    callback(weatherInfo)
}
