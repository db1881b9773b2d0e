package com.zenrezo.core.domain.interactors.commerce

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.CatalogItemRepository

class GetOffersInteractor(
    private val repository: CatalogItemRepository,
) : UseCase<Unit?, Any?> {
    /**
     * Returns all catalog items from the repository; the input is ignored, so null is accepted.
     */
    override suspend fun invoke(input: Unit?): Any? =
        repository.getCatalogItems()
}
