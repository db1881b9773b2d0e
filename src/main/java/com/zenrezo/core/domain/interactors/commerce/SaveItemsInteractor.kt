/*
 * Fetches the commerces for the given category ids from the catalog item repository; the id list
 * is forwarded and the flow returned unchanged.
 */
package com.zenrezo.core.domain.interactors.commerce

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.CatalogItemRepository

class SaveItemsInteractor(
    private val repository: CatalogItemRepository,
) : UseCase<List<Long>, Flow<List<Commerce>>> {
    override suspend fun execute(input: List<Long>): Flow<List<Commerce>> =
        repository.getCommercesByCategory(input)
}
