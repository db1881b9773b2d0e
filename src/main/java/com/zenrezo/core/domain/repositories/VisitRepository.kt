/*
 * Four suspend calls, each returning a Flow: manageVisitList takes the data-layer VisitListEntity,
 * the two exist checks test a proposal id or a commerce id, and getVisitList emits domain
 * VisitListItem objects.
 */
package com.zenrezo.core.domain.repositories

import com.zenrezo.core.data.db.entities.VisitListEntity
import com.zenrezo.core.domain.poko.visitlist.VisitListItem
import kotlinx.coroutines.flow.Flow

interface VisitRepository {

    /**
     * Save visit
     */
    suspend fun manageVisitList(visitPoint: VisitListEntity): Flow<Unit>

    /**
     * Is started
     */
    suspend fun existProposalInVisitList(proposalId: Long): Flow<Boolean>

    /**
     * Is finished
     */
    suspend fun existCommerceInVisitList(commerceId: Long): Flow<Boolean>

    /**
     * Gets the visit list items
     */
    suspend fun getVisitList(): Flow<List<VisitListItem>>
}
