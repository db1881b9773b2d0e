package com.zenrezo.core.domain.poko.catalog

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize

@Parcelize
data class Proposal(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val type: ProposalType,
    @JvmField val startDate: Calendar,
    @JvmField val endDate: Calendar,
    @JvmField val eventStartDate: Calendar?,
    @JvmField val eventEndDate: Calendar?,
    @JvmField val description: String,
    @JvmField val imageUrl: String?,
    @JvmField val couponUsageLimit: Long?,
    @JvmField val couponUsages: Long?,
    @JvmField val couponText: String?,
    @JvmField val commerceId: Long?,
    @JvmField val commerce: Commerce?,
    @JvmField val categoryId: Long?,
    @JvmField val category: Category?,
    @JvmField val campaignId: Long?,
    @JvmField val zoneCode: String?,
    @JvmField val featured: Boolean,
    @JvmField val event: Boolean,
    @JvmField val priority: Long?,
    @JvmField val hideHome: Boolean,
    @JvmField var likeStatus: LikeStatus,
    @JvmField val lastUpdateTime: Calendar,
    @JvmField val couponUsed: Calendar?,
    @JvmField val userTypes: MutableList<String>?,
    @JvmField val extraAttributes: List<ExtraAttribute>?,
    @JvmField val couponBuildings: MutableList<Long>?,
    @JvmField val position: Int,
    @JvmField val showInInbox: Boolean,
    @JvmField val read: Boolean
) :Parcelable {
    enum class ProposalType {
        CENTER,
        COMMERCE
    }

    enum class LikeStatus {
        LIKE,
        DISLIKE,
        NONE
    }
}
