/*
 * Hands a visit list entity unchanged to the repository's manageVisitList and returns that call's
 * Flow of Unit; no checks run on the entity first.
 */
package com.zenrezo.core.domain.interactors.visitlist

import com.zenrezo.core.data.db.entities.VisitListEntity
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.VisitRepository

class SaveVisitListInteractor(private val visitListRepository: VisitRepository) :
    UseCase<VisitListEntity, Flow<Unit>> {
    override suspend fun execute(parameters: VisitListEntity) =
        visitListRepository.manageVisitList(parameters)
}
