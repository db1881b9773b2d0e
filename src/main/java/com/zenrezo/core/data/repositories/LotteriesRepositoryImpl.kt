/*
 * Turns lottery service responses into domain objects, each wrapped in a cold Flow that calls the
 * service only when collected. getLotteries depends on the locally stored user: it reads getMe
 * first and passes that user's id with the code and campaign to check. getById sends only the
 * campaign and code and keeps three fields of the reply.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.local.UserLocalDataSource
import com.zenrezo.core.data.rest.services.LotteriesService
import com.zenrezo.core.domain.poko.lotteries.Lottery
import com.zenrezo.core.domain.poko.lotteries.LotteryResult
import com.zenrezo.core.domain.repositories.LotteryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LotteriesRepositoryImpl(
    private val lotteriesService: LotteriesService,
    private val userLocalDataSource: UserLocalDataSource
    ) : LotteryRepository {

    override suspend fun getLotteries(campaignId: String, code: String): Flow<LotteryResult> {
        return flow {
            val user = userLocalDataSource.getMe()
            // If getMe returns null, the !! throws NullPointerException inside the flow before
            // check is called, so the collector receives that exception instead of a result.
            val lotteries = lotteriesService.check(user!!.id.toString(), code, campaignId)
            // Copied to a local val so the null check below smart-casts it; a WinnerLottery is built
            // only when the service returns one.
            val winner = lotteries.winnerLottery
            emit(
                LotteryResult(
                    lotteries.isWinner,
                    lotteries.userLimitReached,
                    lotteries.totalLimitReached,
                    if (winner != null) LotteryResult.WinnerLottery(winner.name, winner.imageUrl) else null
                )
            )
        }
    }

    override suspend fun getById(campaignId: String, code: String): Flow<Lottery> {
        return flow {
            val lotteries = lotteriesService.getById(campaignId, code)
            emit(Lottery(lotteries.description, lotteries.legalText, lotteries.legalUrl))
        }
    }

}
