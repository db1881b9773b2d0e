package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.parameters.event.EventParameters;
import com.zenrezo.core.domain.poko.catalog.Proposal;
import com.zenrezo.core.domain.poko.proposal.Coupon;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * saveProposal suspends until it is done and returns no Flow, unlike the other methods.
 * redeemCoupon takes idToUser as an int and idToCommerce as a long: passing a long first does not
 * compile, but two ints in either order do. setLikeStatus takes the status before the id.
 * getProposalCount emits a boxed Integer.
 */
public interface ProposalRepository {

    /**
     * Gets the list of all proposals available.
     */
    Object getProposals(Continuation<? super Flow<? extends List<Proposal>>> continuation);

    /**
     * Gets the active proposals count
     */
    Object getProposalCount(Continuation<? super Flow<Integer>> continuation);

    /**
     * Gets an specific proposal by its ID
     */
    Object getProposal(long id, Continuation<? super Flow<Proposal>> continuation);

    /**
     * Gets the list of proposals available for the given campaign ID
     */
    Object getProposalsByCampaign(long campaignId, Continuation<? super Flow<? extends List<Proposal>>> continuation);

    /**
     * Gets the list of proposals available for the given user ID and its associate
     * ones
     */
    Object getProposalsByUser(long userId, Continuation<? super Flow<? extends List<Proposal>>> continuation);

    /**
     * Updates the proposals like status
     */
    Object setLikeStatus(Proposal.LikeStatus likeStatus, long id, Continuation<? super Flow<Unit>> continuation);

    /**
     * Gets the liked proposals
     */
    Object getLikedProposals(Continuation<? super Flow<? extends List<Proposal>>> continuation);

    /**
     * Gets the favorite proposals
     */
    Object getFavoriteProposals(Continuation<? super Flow<? extends List<Proposal>>> continuation);

    /**
     * Gets all the proposals that matched for the given text
     */
    Object searchProposals(String text, Continuation<? super Flow<? extends List<Proposal>>> continuation);

    /**
     * Saves the given proposal
     */
    Object saveProposal(Proposal response, Continuation<? super Unit> continuation);

    /**
     * Track entity event
     */
    Object trackEvent(EventParameters params, Continuation<? super Flow<Unit>> continuation);

    /**
     * Redeem a coupon
     */
    Object redeemCoupon(int idToUser, long idToCommerce,
                        boolean isPos, boolean isBuilding,
                        Continuation<? super Flow<Coupon>> continuation);

    /**
     * Gets a list of the active or inactive proposals
     */
    Object getProposalsByStatus(boolean isActive, Continuation<? super Flow<? extends List<Proposal>>> continuation);

    /**
     * Gets a list of the active or inactive proposals by category
     */
    Object getProposalsByCategory(String category, Continuation<? super Flow<? extends List<Proposal>>> continuation);
}
