/*
 * Decodes a JSON object whose "es" key fills one optional string.
 */
package com.zenrezo.core.data.rest.responses.route

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Description(
    @SerialName(value = "es")
    val spain: String? = null,
)
