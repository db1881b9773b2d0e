/*
 * Serializable ticket model that maps snake_case JSON keys to properties and reads the creation
 * timestamp into a Calendar through LenientIsoDateTimeSerializer.
 */
package com.zenrezo.core.data.rest.responses.campaign

import com.zenrezo.core.data.rest.serializers.LenientIsoDateTimeSerializer
import java.util.Calendar
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TicketResponse(
    val id: Long,
    @SerialName("user_id") val userId: Long,
    @SerialName("campaign_id") val campaignId: Int? = 0,
    @SerialName("code") val code: String,
    @SerialName("prints") val prints: Int,
    @SerialName("created_at")
    @Serializable(with = LenientIsoDateTimeSerializer::class)
    val createdAt: Calendar?,
)
