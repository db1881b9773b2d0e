/*
 * Serializable catalog model for a center's contact details, image strings and web URL, plus
 * optional lists of commerces and categories and a proposals block. Each property is read from its
 * snake_case JSON key, and every field is nullable.
 */
package com.zenrezo.core.data.rest.responses.catalog

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CatalogResponse(
    @SerialName("center_info") val centerInfo: String?,
    @SerialName("app_header_image") val appHeaderImage: String?,
    @SerialName("wallet_image") val walletImage: String?,
    @SerialName("email") val email: String?,
    @SerialName("address") val address: String?,
    @SerialName("phone") val phone: String?,
    @SerialName("whatsapp_phone") val whatsappPhone: String?,
    @SerialName("whatsapp_message") val whatsappMessage: String?,
    @SerialName("web_url") val webUrl: String?,
    @SerialName("commerces") val commerces: List<CommerceResponse>?,
    @SerialName("categories") val categories: List<CategoryResponse>?,
    @SerialName("proposals") val proposals: ProposalsResponse?,
) {
    /**
     * Builds an empty catalog with all twelve properties set to null, so an instance can exist
     * without any parsed data.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null)
}
