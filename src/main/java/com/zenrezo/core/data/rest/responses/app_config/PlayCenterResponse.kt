/*
 * Serializable holder for one enabled flag, which must be present because it has no default.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.Serializable

@Serializable
data class PlayCenterResponse (
    val enabled : Boolean
)
