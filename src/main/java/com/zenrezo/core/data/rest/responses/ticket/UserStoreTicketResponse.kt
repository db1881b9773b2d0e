/*
 * Maps one store ticket JSON object to a Kotlin value through kotlinx.serialization. The two date
 * fields are converted by their own serializers, and "campaigns" becomes a list of
 * StoreTicketCampaignResponse entries. Keys without @SerialName, such as price, code and state,
 * use the property name as it stands.
 */
package com.zenrezo.core.data.rest.responses.ticket

import com.zenrezo.core.data.rest.serializers.DateSerializer
import com.zenrezo.core.data.rest.serializers.LenientIsoDateTimeSerializer
import java.util.Calendar
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserStoreTicketResponse(
    @Required
    @SerialName("id")
    val id: Long? = null,
    @Required
    @SerialName("commerce_id")
    val commerceId: Long? = null,
    @SerialName("commerce_name")
    val commerceName: String,
    @SerialName("campaign_id")
    val campaignId: Long? = null,
    @SerialName("commerce_image_url")
    val commerceImageUrl: String,
    val price: Double,
    val code: String,
    @Required
    @Serializable(with = DateSerializer::class)
    val date: Calendar? = null,
    val state: String? = null,
    @SerialName("app_image_url")
    val imageUrl: String? = null,
    @SerialName("validated_at")
    @Serializable(with = LenientIsoDateTimeSerializer::class)
    val validatedAt: Calendar? = null,
    @SerialName("reject_reason")
    val rejectReason: String? = null,
    @SerialName("reject_description")
    val rejectDescription: String? = null,
    @SerialName("campaigns")
    val storeTicketCampaigns: List<StoreTicketCampaignResponse>? = null
)
