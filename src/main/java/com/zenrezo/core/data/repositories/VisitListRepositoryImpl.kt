/*
 * Keeps a visit list in a DAO and uses the commerce and proposal DAOs to turn stored entries into
 * domain items. Each method returns a cold flow, so its DAO work runs only when collected, and it
 * emits a single value. Adding and removing share one toggle method, existence checks look up a
 * row by id, and listing joins each entry with its commerce and proposal.
 */
package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.db.dao.CommerceDao
import com.zenrezo.core.data.db.dao.ProposalDao
import com.zenrezo.core.data.db.dao.VisitPointDao
import com.zenrezo.core.data.db.entities.VisitListEntity
import com.zenrezo.core.domain.poko.visitlist.VisitListItem
import com.zenrezo.core.domain.repositories.VisitRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.Calendar

class VisitListRepositoryImpl(
    private val visitListDao: VisitPointDao,
    private val commercesDao: CommerceDao,
    private val proposalsDao: ProposalDao
) : VisitRepository {


    // Toggles the visit point: an existing entry for the same proposal or commerce is removed, otherwise it is inserted
    override suspend fun manageVisitList(visitPoint: VisitListEntity): Flow<Unit> {
        return flow {
            // The timestamp is set before either branch, so an inserted entry carries the time of
            // collection.
            visitPoint.dateTime = Calendar.getInstance()
            visitPoint.proposal?.let { proposalId ->
                visitListDao.getByProposal(proposalId)?.let {
                    visitListDao.delete(it)
                } ?: visitListDao.insert(visitPoint)
            }

            // This check runs separately from the proposal branch, so an entity carrying both ids
            // goes through both lookups.
            visitPoint.commerce?.let { commerceId ->
                visitListDao.getByCommerce(commerceId)?.let {
                    visitListDao.delete(it)
                } ?: visitListDao.insert(visitPoint)
            }
            // Emitted once, after the DAO calls finish, so collectors know the toggle is done.
            emit(Unit)
        }
    }

    override suspend fun existProposalInVisitList(proposalId: Long): Flow<Boolean> {
        return flow {
            // True only when a row exists for this proposal id.
            emit(visitListDao.getByProposal(proposalId) != null)
        }

    }

    override suspend fun existCommerceInVisitList(commerceId: Long): Flow<Boolean> {
        return flow {
            emit(visitListDao.getByCommerce(commerceId) != null)
        }
    }

    override suspend fun getVisitList(): Flow<List<VisitListItem>> {
        return flow {
            // Unlike a missing proposal, a missing commerce row does not drop the entry; its
            // commerce is left null.
            emit(
                visitListDao.getAll().mapNotNull {
                    // Each entry costs one extra lookup per id, and an entry whose proposal row is
                    // missing is skipped.
                    VisitListItem(
                        it.dateTime,
                        it.commerce?.let { commerceId ->
                            commercesDao.getCommerceById(commerceId)?.toDomain(null, 0L)
                        },
                        it.proposal?.let { it1 ->
                            proposalsDao.getProposalById(it1)?.toProposal() ?: return@mapNotNull null
                        }
                    )
                }
            )
        }
    }
}
