/*
 * Decodes the pacv module's config, which carries only an enabled flag.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.Serializable

@Serializable
data class PacvResponse(
    val enabled: Boolean,
)
