/*
 * Checks a lottery code for a campaign by passing both values to the lottery repository, and
 * re-collects the returned flow when a retryable failure occurs. The repository method is called
 * once; each retry collects that same flow again.
 */
package com.zenrezo.core.domain.interactors.lotteries

import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.interactors.parameters.LotteryCheckParameters
import com.zenrezo.core.domain.poko.lotteries.LotteryResult
import com.zenrezo.core.domain.repositories.LotteryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

class CheckLotteryUseCase(
    private val lotteriesRepository: LotteryRepository,
) : UseCase<LotteryCheckParameters, Flow<LotteryResult>> {

    /**
     * attempt starts at 0, so attempt < 3 allows three retries with no delay between them: a 503
     * on every try means four collections and the fourth error is thrown, while a 404 or any
     * AppHandledException fails at once.
     */
    override suspend fun execute(parameters: LotteryCheckParameters): Flow<LotteryResult> =
        lotteriesRepository.getLotteries(
            campaignId = parameters.campaignId,
            code = parameters.code,
        ).retryWhen { cause, attempt ->
            // Retry at most three times, and only for unhandled or server-side failures
            cause !is AppHandledException &&
                (cause !is HttpException || cause.code() >= 500) &&
                attempt < 3L
        }
}
