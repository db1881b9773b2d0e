package com.zenrezo.core.domain.poko.campaign

import java.util.Calendar

/**
 * campaignId is a nullable Int, unlike the Long ids, so a ticket may exist without a campaign.
 */
data class Ticket constructor(
    @JvmField val id: Long,
    @JvmField val userId: Long,
    @JvmField val campaignId: Int?,
    @JvmField val code: String,
    @JvmField val prints: Int,
    @JvmField val createdAt: Calendar?,
)
