/*
 * Serializable config that carries only a single enabled flag.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

@Serializable
data class VisitListLocal(
    val enabled: Boolean,
)
