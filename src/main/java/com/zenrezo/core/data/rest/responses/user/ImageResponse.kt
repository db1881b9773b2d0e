/*
 * Holds one image address, decoded from the response's image_url key.
 */
package com.zenrezo.core.data.rest.responses.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageResponse(
    @SerialName("image_url")
    val url: String
)
