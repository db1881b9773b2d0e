package com.zenrezo.core.domain.interactors.commerce

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.CatalogItemRepository

class SaveItemsInteractor(
    private val repository: CatalogItemRepository,
) : UseCase<List<Long>, Any?> {
    /**
     * Resolves items for the given ids through getCatalogItemsByIds and returns the result
     * unchanged.
     */
    override suspend fun invoke(input: List<Long>): Any? =
        repository.getCatalogItemsByIds(input)
}
