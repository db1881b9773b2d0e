/*
 * Wraps a single enabled flag; it has no default, so decoded input must supply it.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Cinema(
    val enabled: Boolean,
)
