package com.zenrezo.core.domain.interactors.categories

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.CatalogRepository

class GetCategoriesInteractor(
    private val repository: CatalogRepository,
) : UseCase<Unit?, Any?> {
    /**
     * Returns every catalog from the repository; the input is ignored, so null is accepted.
     */
    override suspend fun invoke(input: Unit?): Any? =
        repository.getCatalogs()
}
