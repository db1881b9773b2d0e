/*
 * Decodes one child record from the REST payload, mapping snake_case JSON keys to fields and
 * parsing the bdate value into a Calendar through DateSerializer.
 */
package com.zenrezo.core.data.rest.responses.user

import com.zenrezo.core.data.rest.serializers.DateSerializer
import java.util.Calendar
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the notes key is absent, additionalInfo defaults to null.
 */
@Serializable
data class ChildResponse(
    val name: String,
    @SerialName("last_name")
    val lastName: String?,
    @SerialName("bdate")
    @Serializable(with = DateSerializer::class)
    val dateOfBirth: Calendar,
    @SerialName("relationship")
    val kinship: String,
    @SerialName("sex")
    val gender: String,
    @SerialName("notes")
    val additionalInfo: String? = null,
)
