/*
 * Serializable visit list config block that carries only its enabled flag.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.Serializable

@Serializable
data class VisitListResponse(
    val enabled: Boolean
)
