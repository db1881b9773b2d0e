/*
 * Holds one catalog commerce decoded from JSON by kotlinx.serialization, with @SerialName mapping
 * snake_case keys such as web_url or whatsapp_phone onto Kotlin properties. Latitude and longitude
 * stay as strings, and the extras array decodes into a nested list of ExtraAttributeResponse
 * objects.
 */
package com.zenrezo.core.data.rest.responses.catalog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings every key must be present, nullable ones included; only
 * book_table_url has a default and may be missing.
 */
@Serializable
data class CommerceResponse(
    val id: Long,
    val name: String,
    val description: String?,
    val phone: String,
    val address: String?,
    @SerialName("web_url")
    val webUrl: String?,
    val latitude: String?,
    val longitude: String?,
    val email: String,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("zone_code")
    val zoneCode: String?,
    @SerialName("zone_description")
    val zoneDescription: String?,
    @SerialName("extras")
    val extraAttributes: List<ExtraAttributeResponse>?,
    @SerialName("whatsapp_phone")
    val whatsappPhone: String?,
    @SerialName("whatsapp_message")
    val whatsappMessage: String?,
    @SerialName("twitter")
    val twitterUrl: String?,
    @SerialName("instagram")
    val instagramUrl: String?,
    @SerialName("youtube")
    val youtubeUrl: String?,
    @SerialName("facebook")
    val facebookUrl: String?,
    @SerialName("linkedin")
    val linkedinUrl: String?,
    @SerialName("book_table_url")
    val bookTableUrl: String? = null
)
