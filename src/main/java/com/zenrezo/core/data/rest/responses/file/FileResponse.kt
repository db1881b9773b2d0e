/*
 * Maps a JSON object whose file_url key is required into url.
 */
package com.zenrezo.core.data.rest.responses.file

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FileResponse(
    @SerialName("file_url")
    val url: String
)
