/*
 * Decodes one extra attribute of a commerce; the JSON key label fills name.
 */
package com.zenrezo.core.data.rest.responses.catalog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExtraAttributeResponse(
    val code: String,
    @SerialName("label")
    val name: String,
    val value: String,
    val type: String
)
