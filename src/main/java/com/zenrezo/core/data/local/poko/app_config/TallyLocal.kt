/*
 * Serializable Tally config: an enabled flag, a nullable url and a nullable url_parameters list.
 */
package com.zenrezo.core.data.local.poko.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TallyLocal(
    val enabled: Boolean,
    var url: String?,
    @SerialName("url_parameters") val urlParameters: List<String>?,
)
