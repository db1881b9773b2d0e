/*
 * Fetches a single commerce by its numeric id and hands back the catalog item repository's flow
 * directly, with no mapping or error handling.
 */
package com.zenrezo.core.domain.interactors.commerce

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.CatalogItemRepository

class GetItemByIdInteractor(
    private val repository: CatalogItemRepository,
) : UseCase<Long, Flow<Commerce>> {
    override suspend fun execute(input: Long): Flow<Commerce> =
        repository.getCommerceById(input)
}
