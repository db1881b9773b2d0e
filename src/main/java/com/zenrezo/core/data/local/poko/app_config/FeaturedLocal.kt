/*
 * Holds a single enabled flag that kotlinx.serialization can encode and decode.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.Serializable

@Serializable
data class FeaturedLocal(
    val enabled: Boolean
)
