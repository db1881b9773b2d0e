/*
 * Pairs a proposal id with the like status to set for that proposal.
 */
package com.zenrezo.core.domain.parameters.proposal

import com.zenrezo.core.domain.poko.catalog.Proposal

data class LikeStatusParameters(
    val status: Proposal.LikeStatus,
    val proposalId: Long
)
