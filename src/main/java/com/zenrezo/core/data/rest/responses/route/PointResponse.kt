/*
 * Holds one decoded route point; each field defaults to null so missing JSON keys decode as null,
 * and the JSON key image fills images.
 */
package com.zenrezo.core.data.rest.responses.route

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PointResponse(
    val id: Long? = null,
    val name: String? = null,
    val coordinates: String? = null,
    val position: Long? = null,
    val direction: String? = null,
    val description: Description? = null,
    @SerialName("image") val images: List<String>? = null,
    val duration: Int? = null,
)
