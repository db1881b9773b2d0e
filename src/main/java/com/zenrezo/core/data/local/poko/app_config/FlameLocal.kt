/*
 * Serializable enabled flag with an ssid; security falls back to null when absent.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

@Serializable
data class FlameLocal(
    val enabled: Boolean,
    val ssid: String?,
    val security: String? = null
)
