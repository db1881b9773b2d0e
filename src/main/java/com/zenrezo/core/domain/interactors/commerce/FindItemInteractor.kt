package com.zenrezo.core.domain.interactors.commerce

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.CatalogItemRepository

class FindItemInteractor(
    private val repository: CatalogItemRepository,
) : UseCase<String, Any?> {
    /**
     * Searches items by name; the string reaches the repository without trimming or checks.
     */
    override suspend fun invoke(input: String): Any? =
        repository.getCatalogItemsByName(input)
}
