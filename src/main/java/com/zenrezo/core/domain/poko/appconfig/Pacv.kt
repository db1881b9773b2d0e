/*
 * Serializable config holding a single enabled flag, encoded through kotlinx.serialization.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Pacv(
    val enabled: Boolean
)
