package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.parameters.catalog.CatalogParameters
import kotlinx.coroutines.flow.Flow

/**
 * Contract tor the operations related to Catalog Updates
 */
interface CatalogSyncRepository {

    /**
     * The flow carries only Unit, so its emission or failure is the whole outcome.
     */
    suspend fun downloadCatalog(catalogParameters: CatalogParameters): Flow<Unit>
}
