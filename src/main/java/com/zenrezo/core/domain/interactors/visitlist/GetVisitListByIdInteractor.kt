/*
 * Checks whether a proposal with the given id is in the visit list by returning the repository's
 * Boolean flow for that id.
 */
package com.zenrezo.core.domain.interactors.visitlist

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.VisitRepository

class GetVisitListByIdInteractor(private val visitListRepository: VisitRepository) : UseCase<Long, Flow<Boolean>> {
    override suspend fun execute(parameters: Long) = visitListRepository.existProposalInVisitList(parameters)
}
