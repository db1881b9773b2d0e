/*
 * Decodes a campaign JSON payload from the REST layer into CampaignResponse and converts it into
 * the domain Campaign with toCampaign. The conversion maps the type string to an enum, parses
 * balance strings into floats, turns the integer loyalty flag into a Boolean and reduces each
 * commerce entry to a CommerceCampaign.
 */
package com.zenrezo.core.data.rest.responses

import com.zenrezo.core.data.rest.responses.campaign.CommerceCampaignResponse
import com.zenrezo.core.data.rest.serializers.DateSerializer
import com.zenrezo.core.domain.poko.campaign.Campaign
import com.zenrezo.core.domain.poko.campaign.CommerceCampaign
import java.util.Calendar
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id, name and type declare no default, so every other key may be missing from the payload;
 * start_date and end_date are decoded through DateSerializer.
 */
@Serializable
data class CampaignResponse(
    @SerialName("id") val id: Long,
    @SerialName("name") val name: String,
    @SerialName("description") val description: String? = null,
    @SerialName("campaign_type") val type: String?, // "promotion" | "rrpp" | "event" | "loyalty" | "vipservice" | "comunication" | "digital" | "service"
    @SerialName("code") val code: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("tickets_count") val ticketsCount: Int? = 0,
    @SerialName("spent_balance") val spentBalance: String? = null,
    @SerialName("pending_balance") val pendingBalance: String? = null,
    @SerialName("start_date") @Serializable(with = DateSerializer::class) val startDate: Calendar? = null,
    @SerialName("end_date") @Serializable(with = DateSerializer::class) val endDate: Calendar? = null,
    @SerialName("is_loyalty_card") val isLoyaltyCard: Int? = 0,
    @SerialName("stamps") val stamps: Int? = 0,
    @SerialName("tickets_not_redeemed_count") val ticketsNotRedeemedCount: Int? = 0,
    @SerialName("appointment_url") val appointmentUrl: String? = null,
    @SerialName("legal_url") val legalUrl: String? = null,
    @SerialName("legal_text") val legalText: String? = null,
    @SerialName("commerces") val commerceEntityList: List<CommerceCampaignResponse>? = null
) {
    /**
     * Balances fall back to 0.0f when null or not numeric, so "12.50" becomes 12.5f and "abc"
     * becomes 0.0f. isLoyaltyCard is true only for exactly 1, so 0, 2 or null all give false.
     * Counts and dates pass through unchanged, nulls included.
     */
    fun toCampaign(): Campaign {
        // The type match is exact and case-sensitive, so null, "Promotion" or any unlisted string
        // maps to OTHERS.
        return Campaign(
            id = id,
            name = name,
            description = description,
            type = when (type) {
                "promotion" -> Campaign.CampaignType.PROMOTION
                "loyalty" -> Campaign.CampaignType.LOYALTY
                "service" -> Campaign.CampaignType.SERVICE
                "vipservice" -> Campaign.CampaignType.SERVICE_VIP
                "rrpp" -> Campaign.CampaignType.RRPP
                "digital" -> Campaign.CampaignType.DIGITAL
                "comunication" -> Campaign.CampaignType.COMMUNICATION
                "event" -> Campaign.CampaignType.EVENT
                else -> Campaign.CampaignType.OTHERS
            },
            code = code,
            imageUrl = imageUrl,
            ticketsCount = ticketsCount,
            spentBalance = spentBalance?.toFloatOrNull() ?: 0.0f,
            pendingBalance = pendingBalance?.toFloatOrNull() ?: 0.0f,
            startDate = startDate,
            endDate = endDate,
            isLoyaltyCard = isLoyaltyCard?.equals(1) ?: false,
            stamps = stamps,
            ticketsNotRedeemedCount = ticketsNotRedeemedCount,
            appointmentUrl = appointmentUrl,
            legalUrl = legalUrl,
            legalText = legalText,
            commerceEntityList = commerceEntityList?.map {
                // Each commerce entry keeps only its id and name; a null list stays null and an
                // empty list maps to an empty list.
                CommerceCampaign(
                    id = it.id,
                    name = it.name
                )
            }
        )
    }
}
