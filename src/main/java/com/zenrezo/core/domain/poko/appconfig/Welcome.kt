/*
 * Serializable pair of flags, enabled and showWeatherEnabled, both required when decoding since
 * neither has a default.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Welcome(
    val enabled: Boolean,
    val showWeatherEnabled: Boolean
)
