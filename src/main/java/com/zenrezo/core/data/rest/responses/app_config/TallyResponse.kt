/*
 * Serializable tally config: an enabled flag plus a url and url_parameters list, both nullable.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TallyResponse(
    val enabled: Boolean,
    val url: String?,
    @SerialName("url_parameters")
    val urlParameters: List<String>?,
)
