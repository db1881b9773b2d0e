package com.zenrezo.core.data.db.dao;

import com.zenrezo.core.data.db.entities.catalog.ProposalLocal;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Proposal queries and updates. Each one suspends through a Continuation and returns its result as
 * Object.
 */
public interface ProposalDao {
    Object countProposals(Continuation<? super Integer> continuation);

    Object getAllProposals(Continuation<? super List<ProposalLocal>> continuation);

    Object getFavoriteProposals(Continuation<? super List<ProposalLocal>> continuation);

    /**
     * Looks up a single proposal by its id, like getReadDate and getProposalById.
     */
    Object getLikeStatus(long id, Continuation<? super Proposal.LikeStatus> continuation);

    Object getLikedProposals(Continuation<? super List<ProposalLocal>> continuation);

    Object getProposalById(long id, Continuation<? super ProposalLocal> continuation);

    Object getProposalsByCategory(long categoryId, Continuation<? super List<ProposalLocal>> continuation);

    Object getProposalsByCommerce(long commerceId, Continuation<? super List<ProposalLocal>> continuation);

    Object getProposalsByUser(long userId, Continuation<? super List<ProposalLocal>> continuation);

    Object getReadDate(long id, Continuation<? super Calendar> continuation);

    Object getUnreadProposals(Continuation<? super List<ProposalLocal>> continuation);

    Object searchProposals(String query, Continuation<? super List<ProposalLocal>> continuation);

    Object setProposalAsRead(long proposalId, Continuation<? super Unit> continuation);

    /**
     * The value to store comes first and the proposal id second, the same order as
     * updateLikeStatus.
     */
    Object setReadDate(Calendar date, long id, Continuation<? super Unit> continuation);

    Object updateLikeStatus(Proposal.LikeStatus likeStatus, long id, Continuation<? super Unit> continuation);

    Object getHistoryProposals(Continuation<? super List<ProposalLocal>> continuation);
}
