package com.zenrezo.core.data.rest.responses.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Same shape as the stored UserTypeLocal. */
@Serializable
data class UserTypeResponse(
    val id: Long,
    @SerialName("lang")
    val name: String,
    val code: String,
    val visibility: Int = 0,
    @SerialName("image_url")
    val imageUrl: String? = null,
)
