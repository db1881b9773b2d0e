package com.zenrezo.core.data.db.entities.catalog

import com.zenrezo.core.domain.poko.catalog.Category
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys without a default value (id, phone, email, image_url) must appear in decoded input, or
 * decoding fails. Every other key may be absent and then becomes null. Keys such as "twitter" and
 * "extras" map to differently named properties.
 */
@Serializable
data class CommerceLocal(
    val id: Long,
    val name: String? = null,
    val description: String? = null,
    val phone: String,
    val address: String? = null,
    @SerialName("web_url")
    val webUrl: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val email: String,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("zone_code")
    val zoneCode: String? = null,
    @SerialName("zone_description")
    val zoneDescription: String? = null,

    @SerialName("extras")
    val extraAttributes: List<ExtraAttributeLocal>? = null,

    // 🔹 Redes sociales
    @SerialName("whatsapp_phone")
    val whatsappPhone: String? = null,
    @SerialName("whatsapp_message")
    val whatsappMessage: String? = null,
    @SerialName("twitter")
    val twitterUrl: String? = null,
    @SerialName("instagram")
    val instagramUrl: String? = null,
    @SerialName("youtube")
    val youtubeUrl: String? = null,
    @SerialName("facebook")
    val facebookUrl: String? = null,
    @SerialName("linkedin")
    val linkedinUrl: String? = null,

    // 🔹 Reservas de mesa
    @SerialName("book_table_url")
    val bookTableUrl: String? = null
) {
    /**
     * Copies each field one to one. It maps each extra through toExtraAttribute, and a null extras
     * list stays null rather than becoming empty.
     */
    fun toDomain(categories : List<Category>?, extraAttributesId : Long) = Commerce(
        id = id,
        name = name,
        description = description,
        phone = phone,
        address = address,
        webUrl = webUrl,
        latitude = latitude,
        longitude = longitude,
        email = email,
        imageUrl = imageUrl,
        zoneCode = zoneCode,
        zoneDescription = zoneDescription,
        extraAttributes = extraAttributes?.map { it.toExtraAttribute() },
        categories = categories,
        extraAttributesId = extraAttributesId,

        // 🔹 Redes sociales
        whatsappPhone = whatsappPhone,
        whatsappMessage = whatsappMessage,
        twitterUrl = twitterUrl,
        instagramUrl = instagramUrl,
        youtubeUrl = youtubeUrl,
        facebookUrl = facebookUrl,
        linkedinUrl = linkedinUrl,

        // 🔹 Reservas
        bookTableUrl = bookTableUrl
    )
}
