/*
 * Use case that passes catalog parameters straight to the sync repository and returns its download
 * flow, which emits Unit values.
 */
package com.zenrezo.core.domain.interactors.catalog

import com.zenrezo.core.domain.interactors.UseCase
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.catalog.CatalogParameters
import com.zenrezo.core.domain.repositories.CatalogSyncRepository

class DownloadCatalogInteractor(
    private val repository: CatalogSyncRepository
) : UseCase<CatalogParameters, Flow<Unit>> {
    override suspend fun execute(
            params: CatalogParameters
    ) = repository.downloadCatalog(params)
}
