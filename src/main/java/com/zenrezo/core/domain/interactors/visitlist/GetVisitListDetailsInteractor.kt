/*
 * Checks whether a commerce with the given id is in the visit list; the Long goes unchanged to
 * existCommerceInVisitList and its Boolean flow comes back.
 */
package com.zenrezo.core.domain.interactors.visitlist

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.VisitRepository

class GetVisitListDetailsInteractor(private val visitListRepository: VisitRepository) : UseCase<Long, Flow<Boolean>> {
    override suspend fun execute(parameters: Long) =
        visitListRepository.existCommerceInVisitList(parameters)
}
