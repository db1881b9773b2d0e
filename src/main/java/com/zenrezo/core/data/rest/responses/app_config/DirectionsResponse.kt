/*
 * Serializable response pairing an enabled flag with a url that may be null.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.Serializable

@Serializable
data class DirectionsResponse(
    val enabled: Boolean,
    val url: String?,
)
