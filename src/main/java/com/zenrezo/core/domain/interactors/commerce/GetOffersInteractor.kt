/*
 * Returns the commerce list from the catalog item repository's getCommerces as a flow; the Unit
 * input carries nothing and no filtering happens here.
 */
package com.zenrezo.core.domain.interactors.commerce

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.CatalogItemRepository

class GetOffersInteractor(
    private val repository: CatalogItemRepository,
) : UseCase<Unit, Flow<List<Commerce>>> {
    override suspend fun execute(input: Unit): Flow<List<Commerce>> =
        repository.getCommerces()
}
