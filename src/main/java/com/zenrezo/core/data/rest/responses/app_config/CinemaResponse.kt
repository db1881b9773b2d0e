/*
 * Serializable cinema setting holding only an enabled flag.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.Serializable

@Serializable
data class CinemaResponse(
    val enabled: Boolean,
)
