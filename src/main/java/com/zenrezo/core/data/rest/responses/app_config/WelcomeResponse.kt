/*
 * Serializable welcome config; the JSON key showWeather fills showWeatherEnabled alongside the
 * enabled flag.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WelcomeResponse(
    val enabled: Boolean,
    @SerialName("showWeather")
    val showWeatherEnabled: Boolean
)
