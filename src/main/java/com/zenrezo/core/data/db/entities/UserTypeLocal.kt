/*
 * Serializable user type where name is read from the JSON key lang and imageUrl from image_url,
 * defaulting to null.
 */
package com.zenrezo.core.data.db.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserTypeLocal(
    @SerialName("id")
    val id: Long,
    @SerialName("lang")
    val name: String,
    val code: String,
    val visibility: Int = 0,
    @SerialName("image_url")
    val imageUrl: String? = null
)
