/*
 * Decodes an enabled flag and nullable SSID; a missing security field becomes null.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.Serializable

@Serializable
data class FlameResponse(
    val enabled: Boolean,
    val ssid: String?,
    val security: String? = null
)
