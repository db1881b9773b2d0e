/*
 * Serializable config pairing the enabled flag with a separate gridLayoutEnabled flag.
 */
package com.zenrezo.core.domain.poko.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Services(
    val enabled: Boolean,
    val gridLayoutEnabled: Boolean
)
