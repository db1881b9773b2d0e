/*
 * Records a user's ticket with its code, print count and optional campaign.
 */
package com.zenrezo.core.domain.poko.campaign

import java.util.Calendar

data class Ticket constructor(
    val id: Long,
    val userId: Long,
    val campaignId: Int?,
    val code: String,
    val prints: Int,
    val createdAt: Calendar?,
)
