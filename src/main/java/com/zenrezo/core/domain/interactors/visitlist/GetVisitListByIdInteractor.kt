package com.zenrezo.core.domain.interactors.visitlist

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.VisitRepository

/**
 * Answers whether the visit for the given Long has started.
 */
class GetVisitListByIdInteractor(private val visitListRepository: VisitRepository) : UseCase<Long, Boolean> {
    override suspend fun execute(parameters: Long) = visitListRepository.isVisitStarted(parameters)
}
