package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.poko.weather.WeatherInfo;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Takes no location argument, so nothing passed in shapes the query.
 */
public interface WeatherRepository {
    /**
     * Gets the current weather
     */
    Object getWeather(Continuation<? super Flow<WeatherInfo>> continuation);
}
