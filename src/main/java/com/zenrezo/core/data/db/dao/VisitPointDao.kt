/*
 * Suspending access to stored visit-list entries: insert, delete, list all, and single lookups by
 * commerce id or proposal id.
 */
package com.zenrezo.core.data.db.dao

import com.zenrezo.core.data.db.entities.VisitListEntity

/**
 * Each lookup by commerce or by proposal id returns at most one visit point, or null when there is
 * none.
 */
interface VisitPointDao {

    suspend fun delete(visitListEntity: VisitListEntity)

    suspend fun getAll(): List<VisitListEntity>

    suspend fun getByCommerce(commerceId: Long): VisitListEntity?

    suspend fun getByProposal(proposalId: Long): VisitListEntity?

    suspend fun insert(visitListEntity: VisitListEntity)
}
