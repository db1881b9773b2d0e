/*
 * Fetches weather info as a flow from the weather repository; the Unit parameter carries no data
 * and the call passes straight through.
 */
package com.zenrezo.core.domain.interactors.weather

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.weather.WeatherInfo
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.WeatherRepository

class GetWeatherInteractor(private val weatherRepository: WeatherRepository) : UseCase<Unit, Flow<WeatherInfo>> {
    override suspend fun execute(parameters: Unit) =
        weatherRepository.getWeatherInfo()
}
