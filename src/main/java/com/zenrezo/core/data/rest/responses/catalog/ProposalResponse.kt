/*
 * Decodes a proposal from JSON and turns it into the local database entity. Snake_case keys map to
 * properties through SerialName, and the dates are parsed by custom serializers. toLocal copies
 * the decoded fields into a ProposalLocal. The caller supplies the related commerce, category,
 * like status and calendar, because the response holds only the ids of the first two.
 */
package com.zenrezo.core.data.rest.responses.catalog

import com.zenrezo.core.data.db.entities.catalog.CategoryLocal
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.db.entities.catalog.ExtraAttributeLocal
import com.zenrezo.core.data.db.entities.catalog.ProposalLocal
import com.zenrezo.core.data.rest.responses.user.UserTypeResponse
import com.zenrezo.core.data.rest.serializers.IsoDateTimeSerializer
import com.zenrezo.core.data.rest.serializers.LenientIsoDateTimeSerializer
import com.zenrezo.core.domain.poko.catalog.Proposal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Calendar

/**
 * With default Json settings, properties without a default value must be present in the payload,
 * even when they are nullable. Missing event dates, priority, position, showInInbox and read fall
 * back to their defaults. The event dates use the lenient serializer, while the start and end
 * dates use the strict one.
 */
@Serializable
data class ProposalResponse (
    val id: Long,
    val name: String,
    val type: String,
    @SerialName("start_date")
    @Serializable(with = IsoDateTimeSerializer::class)
    val startDate: Calendar,
    @SerialName("end_date")
    @Serializable(with = IsoDateTimeSerializer::class)
    val endDate: Calendar,
    @SerialName("event_start_date")
    @Serializable(with = LenientIsoDateTimeSerializer::class)
    val eventStartDate: Calendar? = null,
    @SerialName("event_end_date")
    @Serializable(with = LenientIsoDateTimeSerializer::class)
    val eventEndDate: Calendar? = null,
    val description: String,
    @SerialName("image_url")
    val imageUrl: String?,
    @SerialName("coupon_usage_limit")
    val couponUsageLimit: Long?,
    @SerialName("coupon_usages")
    val couponUsages: Long?,
    @SerialName("coupon_text")
    val couponText: String?,
    @SerialName("commerce_id")
    val commerceId: Long?,
    @SerialName("category_id")
    val categoryId: Long,
    @SerialName("campaign_id")
    val campaignId: Long?,
    @SerialName("zone_code")
    val zoneCode: String?,
    val featured: Boolean,
    val event: Boolean,
    val priority: Long? = null,
    @SerialName("hide_home")
    val hideHome: Boolean,
    @SerialName("usertypes")
    val userTypes: List<UserTypeResponse>?,
    @SerialName("extras")
    val extraAttributes: List<ExtraAttributeResponse>?,
    @SerialName("coupon_buildings")
    val couponBuildings: List<Long>?,
    val position: Int = 0,
    @SerialName("show_in_inbox")
    val showInInbox: Boolean = false,
    val read: Boolean = false
) {
    // Builds the local entity; the synchronization date is the current time.
    fun toLocal(
        commerce: CommerceLocal?,
        category: CategoryLocal?,
        status: Proposal.LikeStatus?,
        calendar: Calendar?
    ): ProposalLocal {
        // A missing status is stored as NONE, so the entity never receives a null like status.
        val statusLocal = status ?: Proposal.LikeStatus.NONE
        val synchronizedAt = java.util.Calendar.getInstance()
        // User types are reduced to their ids as strings, so ids 3 and 7 become "3" and "7". A
        // null list stays null.
        val userTypesLocal = this.userTypes?.map {
            it.id.toString()
        }
        // A null extras list stays null, and an empty list gives an empty result.
        val extraAttributesLocal = this.extraAttributes?.map {
            // Only code, name, value and type are carried over from each extra attribute, in that
            // order.
            ExtraAttributeLocal(
                it.code,
                it.name,
                it.value,
                it.type,
            )
        }
        // Arguments are positional and must follow the ProposalLocal constructor's order.
        // Neighbours of the same type, such as startDate and endDate or featured, event and
        // hideHome, would still compile if swapped. Each related object follows its own id, and
        // the caller's calendar follows synchronizedAt.
        return ProposalLocal(
            this.id,
            this.name,
            this.type,
            this.startDate,
            this.endDate,
            this.eventStartDate,
            this.eventEndDate,
            this.description,
            this.imageUrl,
            this.couponUsageLimit,
            this.couponUsages,
            this.couponText,
            this.commerceId,
            commerce,
            this.categoryId,
            category,
            this.campaignId,
            this.zoneCode,
            this.featured,
            this.event,
            this.priority,
            this.hideHome,
            statusLocal,
            synchronizedAt,
            calendar,
            userTypesLocal,
            extraAttributesLocal,
            this.couponBuildings,
            this.position,
            this.showInInbox,
            this.read
        )
    }

}
