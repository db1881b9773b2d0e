/*
 * Suspending writes for the commerce, category and proposal tables: batch inserts and bulk
 * deletes. In CatalogWriteDaoImpl, deleteCategoriesByIds removes the proposal rows that are not
 * listed.
 */
package com.zenrezo.core.data.db.dao

import com.zenrezo.core.data.db.entities.catalog.CategoryLocal
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.db.entities.catalog.ProposalLocal

interface CatalogWriteDao {

    suspend fun insertCommerces(commerces: List<CommerceLocal>)

    suspend fun deleteAllCommerces()

    suspend fun insertCategories(categories: List<CategoryLocal>)

    suspend fun deleteCategoriesByIds(ids: List<Long>)

    suspend fun deleteAllCategories()

    suspend fun insertCatalogEntries(entries: List<ProposalLocal>)
}
