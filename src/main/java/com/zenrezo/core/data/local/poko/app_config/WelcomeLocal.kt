/*
 * Serializable welcome config; showWeatherEnabled maps to the JSON key showWeather when encoding
 * and decoding.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WelcomeLocal(
    val enabled: Boolean,
    @SerialName("showWeather") val showWeatherEnabled: Boolean,
)
