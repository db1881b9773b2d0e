package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.poko.lotteries.Lottery
import com.zenrezo.core.domain.poko.lotteries.LotteryResult
import kotlinx.coroutines.flow.Flow

/**
 * Contract for operations related to lotteries.
 */
interface LotteryRepository {

    /**
     * Checks the given code in the lottery of the campaign for the stored user.
     *
     * @param campaignId The campaign of the lottery.
     * @param code       The code to check.
     * @return A coroutine-based data flow containing the lotteries that match the query
     * for the given user's profile.
     */
    suspend fun getLotteries(campaignId: String, code: String): Flow<LotteryResult>

    /**
     * Retrieves the lottery of a campaign.
     *
     * @param campaignId The campaign of the lottery.
     * @param code       The lottery code.
     * @return A coroutine-based data flow containing the lottery with the specified ID for the
     * given user's profile.
     */
    suspend fun getById(campaignId: String, code: String): Flow<Lottery>
}
