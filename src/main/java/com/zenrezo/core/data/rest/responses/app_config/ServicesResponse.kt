/*
 * Decodes two required flags, so JSON missing either key fails to decode.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesResponse(
    val enabled: Boolean,
    @SerialName(value = "gridLayout")
    val gridLayoutEnabled: Boolean,
)
