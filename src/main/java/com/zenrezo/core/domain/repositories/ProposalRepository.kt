package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.parameters.event.EventParameters
import com.zenrezo.core.domain.poko.catalog.Proposal
import com.zenrezo.core.domain.poko.proposal.Coupon
import kotlinx.coroutines.flow.Flow

/**
 * setProposalAsRead suspends until it is done and returns no Flow, unlike the other methods.
 * updateLikeStatus takes the status before the id.
 */
interface ProposalRepository {

    /**
     * Gets the list of the event proposals.
     */
    suspend fun getEventProposals(): Flow<List<Proposal>>

    /**
     * Gets the unread proposals count
     */
    suspend fun getProposalCount(): Flow<Int>

    /**
     * Gets an specific proposal by its ID
     */
    suspend fun getProposalById(id: Long): Flow<Proposal>

    /**
     * Gets the list of proposals of the given commerce ID
     */
    suspend fun getProposalsByCommerce(commerce: Long): Flow<List<Proposal>>

    /**
     * Gets the list of proposals of the given category ID
     */
    suspend fun getProposalsByCategory(category: Long): Flow<List<Proposal>>

    /**
     * Updates the proposals like status
     */
    suspend fun updateLikeStatus(likeStatus: Proposal.LikeStatus, id: Long): Flow<Unit>

    /**
     * Gets the featured proposals
     */
    suspend fun getFeaturedProposals(): Flow<List<Proposal>>

    /**
     * Gets the inbox proposals
     */
    suspend fun getInboxProposals(): Flow<List<Proposal>>

    /**
     * Gets all the proposals that matched for the given text
     */
    suspend fun searchProposals(search: String): Flow<List<Proposal>>

    /**
     * Marks the given proposal as read
     */
    suspend fun setProposalAsRead(proposal: Proposal)

    /**
     * Adds the event to the device calendar
     */
    suspend fun addEventToCalendar(arg: EventParameters): Flow<Unit>

    /**
     * Redeem a coupon
     */
    suspend fun redeemCoupon(pin: Int, proposalId: Long, couponInsideBuilding: Boolean, locationModuleEnabled: Boolean): Flow<Coupon>

    /**
     * Gets a list of the active or inactive proposals
     */
    suspend fun getProposals(history: Boolean): Flow<List<Proposal>>

    /**
     * Gets the proposals of the given user type code
     */
    suspend fun getProposalsByUserType(usertype: String): Flow<List<Proposal>>
}
