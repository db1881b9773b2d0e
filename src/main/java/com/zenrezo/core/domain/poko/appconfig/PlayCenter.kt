/*
 * Single-flag config with only an enabled switch, serializable through kotlinx.serialization.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class PlayCenter(
    val enabled: Boolean
)
