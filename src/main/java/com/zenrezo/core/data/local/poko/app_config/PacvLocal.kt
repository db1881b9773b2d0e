/*
 * Carries the single required enabled flag of the pacv module's configuration.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

@Serializable
data class PacvLocal(
    val enabled: Boolean,
)
