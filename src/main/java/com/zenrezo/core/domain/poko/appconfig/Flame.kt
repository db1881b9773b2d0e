package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

/**
 * ssid and security may be null even when enabled is true.
 */
@Serializable
data class Flame(
    @JvmField val enabled: Boolean,
    @JvmField val ssid: String?,
    @JvmField val security: String?
)
