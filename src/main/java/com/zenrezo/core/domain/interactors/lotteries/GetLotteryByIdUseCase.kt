/*
 * Fetches one lottery by campaign id and code from the lottery repository. If a retryable error
 * occurs, it collects the same returned flow again rather than calling getById anew.
 */
package com.zenrezo.core.domain.interactors.lotteries

import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.interactors.parameters.LotteryGetParameters
import com.zenrezo.core.domain.poko.lotteries.Lottery
import com.zenrezo.core.domain.repositories.LotteryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

class GetLotteryByIdUseCase(
    private val lotteriesRepository: LotteryRepository,
) : UseCase<LotteryGetParameters, Flow<Lottery>> {

    /**
     * campaingId is passed as campaignId. With attempt counted from 0, a 500 on every try gives
     * four collections before the error propagates, while a 4xx HttpException or
     * AppHandledException is rethrown on the first failure.
     */
    override suspend fun execute(parameters: LotteryGetParameters): Flow<Lottery> =
        lotteriesRepository.getById(
            campaignId = parameters.campaingId,
            code = parameters.code,
        ).retryWhen { cause, attempt ->
            // Retry at most three times, and only for unhandled or server-side failures
            cause !is AppHandledException &&
                (cause !is HttpException || cause.code() >= 500) &&
                attempt < 3L
        }
}
