package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.poko.lotteries.Lottery;
import com.zenrezo.core.domain.poko.lotteries.LotteryResult;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Contract for operations related to lotteries.
 */
public interface LotteryRepository {

    /**
     * Retrieves lotteries based on the provided query and profileId.
     *
     * @param query     The query for filtering lotteries.
     * @param profileId The ID of the user's profile.
     * @return A coroutine-based data flow containing the lotteries that match the query
     * for the given user's profile.
     */
    Object getLotteries(String query, String profileId, Continuation<? super Flow<LotteryResult>> continuation);

    /**
     * Retrieves a lottery based on its unique identifier and user's profileId.
     *
     * @param id        The unique identifier of the lottery to retrieve.
     * @param profileId The ID of the user's profile.
     * @return A coroutine-based data flow containing the lottery with the specified ID for the
     * given user's profile.
     */
    Object getById(String id, String profileId, Continuation<? super Flow<Lottery>> continuation);

}
