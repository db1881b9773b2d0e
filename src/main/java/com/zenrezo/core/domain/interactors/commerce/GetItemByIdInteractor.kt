package com.zenrezo.core.domain.interactors.commerce

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.CatalogItemRepository

class GetItemByIdInteractor(
    private val repository: CatalogItemRepository,
) : UseCase<Long, Any?> {
    /**
     * Returns the catalog item for this id exactly as the repository gives it.
     */
    override suspend fun invoke(input: Long): Any? =
        repository.getCatalogItem(input)
}
