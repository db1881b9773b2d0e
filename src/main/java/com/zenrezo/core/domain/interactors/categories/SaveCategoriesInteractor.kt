package com.zenrezo.core.domain.interactors.categories

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.repositories.CatalogRepository

class SaveCategoriesInteractor(
    private val repository: CatalogRepository,
) : UseCase<List<Long>, Any?> {
    /**
     * Resolves the given ids through getCatalogsByIds and returns the repository result unchanged.
     */
    override suspend fun invoke(input: List<Long>): Any? =
        repository.getCatalogsByIds(input)
}
