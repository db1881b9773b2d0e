/*
 * Describes a campaign as a Parcelable value, so it can travel in Android Bundles and Intents.
 */
package com.zenrezo.core.domain.poko.campaign

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize

/**
 * Only id, name, type and isLoyaltyCard are required; every other detail may be null.
 */
@Parcelize
data class Campaign constructor(
    val id: Long,
    val name: String,
    val description: String?,
    val type: CampaignType,
    val code: String?,
    val imageUrl: String?,
    val ticketsCount: Int?,
    val spentBalance: Float?,
    val pendingBalance: Float?,
    val startDate: Calendar?,
    val endDate: Calendar?,
    val isLoyaltyCard: Boolean,
    val stamps: Int?,
    val ticketsNotRedeemedCount: Int?,
    val appointmentUrl: String?,
    val legalUrl: String?,
    val legalText: String?,
    val commerceEntityList: List<CommerceCampaign>?,
) : Parcelable {
    /**
     * The nine campaign kinds that a campaign's type can take.
     */
    enum class CampaignType {
        COMMUNICATION,
        DIGITAL,
        EVENT,
        LOYALTY,
        PROMOTION,
        RRPP,
        SERVICE,
        SERVICE_VIP,
        OTHERS
    }
}
