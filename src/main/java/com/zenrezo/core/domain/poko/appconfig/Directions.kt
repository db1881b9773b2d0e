/*
 * Serializable config entry pairing an enabled flag with a nullable url string.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Directions(
    val enabled: Boolean,
    val url: String?
)
