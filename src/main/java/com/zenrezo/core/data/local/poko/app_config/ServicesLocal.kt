/*
 * Service flags; both keys are required, and gridLayoutEnabled reads the JSON key gridLayout.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesLocal(
    val enabled: Boolean,
    @SerialName("gridLayout")
    val gridLayoutEnabled: Boolean
)
