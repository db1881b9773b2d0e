/*
 * Looks up commerces for a zone string through the catalog item repository and returns the
 * repository's flow of matching commerces unchanged.
 */
package com.zenrezo.core.domain.interactors.commerce

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.CatalogItemRepository

class FindItemInteractor(
    private val repository: CatalogItemRepository,
) : UseCase<String, Flow<List<Commerce>>> {
    override suspend fun execute(input: String): Flow<List<Commerce>> =
        repository.getCommerceByZone(input)
}
