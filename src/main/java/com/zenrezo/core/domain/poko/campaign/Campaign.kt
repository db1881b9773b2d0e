package com.zenrezo.core.domain.poko.campaign

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can travel in a Bundle or Intent, which requires the nested CommerceCampaign
 * list to be Parcelable too. Counts, balances, stamps and dates are nullable, so no campaign type
 * must supply them.
 */
@Parcelize
data class Campaign constructor(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val description: String?,
    @JvmField val type: CampaignType,
    @JvmField val code: String?,
    @JvmField val imageUrl: String?,
    @JvmField val ticketsCount: Int?,
    @JvmField val spentBalance: Float?,
    @JvmField val pendingBalance: Float?,
    @JvmField val startDate: Calendar?,
    @JvmField val endDate: Calendar?,
    @JvmField val isLoyaltyCard: Boolean,
    @JvmField val stamps: Int?,
    @JvmField val ticketsNotRedeemedCount: Int?,
    @JvmField val appointmentUrl: String?,
    @JvmField val legalUrl: String?,
    @JvmField val legalText: String?,
    @JvmField val commerceEntityList: List<CommerceCampaign>?,
) : Parcelable {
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
