/*
 * Holds one catalog proposal: its start and end dates, optional event dates, coupon limits and
 * usage, and links to a commerce, category and campaign. It is Parcelable but not
 * kotlinx-serializable, so it can travel between Android components but cannot go through that
 * serializer.
 */
package com.zenrezo.core.domain.poko.catalog

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize

/**
 * Data-class equality compares every property, including the mutable Calendar and list values.
 */
@Parcelize
data class Proposal(
    val id: Long,
    val name: String,
    val type: ProposalType,
    val startDate: Calendar,
    val endDate: Calendar,
    val eventStartDate: Calendar?,
    val eventEndDate: Calendar?,
    val description: String,
    val imageUrl: String?,
    val couponUsageLimit: Long?,
    val couponUsages: Long?,
    val couponText: String?,
    val commerceId: Long?,
    val commerce: Commerce?,
    val categoryId: Long?,
    val category: Category?,
    val campaignId: Long?,
    val zoneCode: String?,
    val featured: Boolean,
    val event: Boolean,
    val priority: Long?,
    val hideHome: Boolean,
    var likeStatus: LikeStatus,
    val lastUpdateTime: Calendar,
    val couponUsed: Calendar?,
    val userTypes: MutableList<String>?,
    val extraAttributes: List<ExtraAttribute>?,
    val couponBuildings: MutableList<Long>?,
    val position: Int,
    val showInInbox: Boolean,
    val read: Boolean
) :Parcelable {
    enum class ProposalType {
        CENTER,
        COMMERCE
    }

    /**
     * likeStatus is the only var property, so setting it changes equals and hashCode on that same
     * instance.
     */
    enum class LikeStatus {
        LIKE,
        DISLIKE,
        NONE
    }
}
