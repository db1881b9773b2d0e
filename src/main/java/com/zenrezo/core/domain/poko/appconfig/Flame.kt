/*
 * Serializable config entry pairing an enabled flag with nullable ssid and security strings.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Flame(
    val enabled: Boolean,
    val ssid: String?,
    val security: String?
)
