/*
 * Collects the weather use case, run with Unit, forwarding each WeatherInfo or upstream error to
 * the callbacks on the main thread.
 */
package com.zenrezo.core

import com.zenrezo.core.domain.poko.weather.WeatherInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

internal suspend fun CoreWrapper.collectWeatherInfo(
    exceptionCallback: ((Throwable) -> Unit)?,
    callback: (usecaseResponse: WeatherInfo) -> Unit
) {
    getWeatherInfoUseCase
        .execute(Unit)
        .catch {
            withContext(Dispatchers.Main) {
                exceptionCallback?.invoke(it)
            }
        }
        .collect { useCaseResponse ->
            withContext(Dispatchers.Main) {
                // Exceptions thrown by callback are not caught by the catch above; they reach this
                // function's caller.
                callback(useCaseResponse)
            }
        }
}
