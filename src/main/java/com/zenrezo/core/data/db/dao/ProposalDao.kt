/*
 * Contract for reading and updating proposal rows, with every operation a suspend function.
 * ProposalDaoImpl implements it on one Room database. Its list queries return mapped ProposalLocal
 * rows ordered by position, its single lookups return null for an unknown id, and each write
 * changes one column of one row.
 */
package com.zenrezo.core.data.db.dao

import com.zenrezo.core.data.db.entities.catalog.ProposalLocal
import com.zenrezo.core.domain.poko.catalog.Proposal
import java.util.Calendar

/**
 * Proposal queries and updates. Each one suspends.
 */
interface ProposalDao {

    /**
     * ProposalDaoImpl counts only inbox rows with read = 0 here, not every proposal.
     */
    suspend fun countProposals(): Int

    suspend fun getAllProposals(): List<ProposalLocal>

    suspend fun getFavoriteProposals(): List<ProposalLocal>

    /**
     * Looks up a single proposal by its id, like getReadDate and getProposalById.
     */
    suspend fun getLikeStatus(id: Long): Proposal.LikeStatus?

    suspend fun getLikedProposals(): List<ProposalLocal>

    suspend fun getProposalById(id: Long): ProposalLocal?

    suspend fun getProposalsByCategory(categoryId: Long): List<ProposalLocal>

    suspend fun getProposalsByCommerce(commerceId: Long): List<ProposalLocal>

    suspend fun getProposalsByUser(userId: Long): List<ProposalLocal>

    /**
     * ProposalDaoImpl reads the coupon_used column for this.
     */
    suspend fun getReadDate(id: Long): Calendar?

    suspend fun getUnreadProposals(): List<ProposalLocal>

    suspend fun searchProposals(query: String): List<ProposalLocal>

    suspend fun setProposalAsRead(proposalId: Long)

    /**
     * The value to store comes first and the proposal id second, the same order as
     * updateLikeStatus.
     */
    suspend fun setReadDate(date: Calendar, id: Long)

    suspend fun updateLikeStatus(likeStatus: Proposal.LikeStatus, id: Long)

    suspend fun getHistoryProposals(): List<ProposalLocal>
}
