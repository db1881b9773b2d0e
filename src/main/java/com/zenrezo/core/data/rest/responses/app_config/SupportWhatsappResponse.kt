/*
 * Decodes one required enabled flag, whose SerialName matches the property name.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupportWhatsappResponse(
    @SerialName(value = "enabled")
    val enabled: Boolean,
)
