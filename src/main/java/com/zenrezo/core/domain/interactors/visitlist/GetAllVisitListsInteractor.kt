/*
 * Gives callers the stream of visit list items by passing the call straight to the repository's
 * getVisitList; the Unit parameter carries no data and is never read.
 */
package com.zenrezo.core.domain.interactors.visitlist

import com.zenrezo.core.data.db.entities.VisitListEntity
import com.zenrezo.core.domain.poko.visitlist.VisitListItem
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.VisitRepository

class GetAllVisitListsInteractor(private val visitListRepository: VisitRepository) :
    UseCase<Unit, Flow<List<VisitListItem>>> {
    override suspend fun execute(parameters: Unit) = visitListRepository.getVisitList()
}
