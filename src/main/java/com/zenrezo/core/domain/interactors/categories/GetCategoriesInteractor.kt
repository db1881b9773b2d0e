/*
 * Returns the root categories from the catalog repository as a flow; the Unit input carries no
 * data.
 */
package com.zenrezo.core.domain.interactors.categories

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Category
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.CatalogRepository

class GetCategoriesInteractor(
    private val repository: CatalogRepository,
) : UseCase<Unit, Flow<List<Category>>> {
    /**
     * The repository's flow is passed through untouched, so its emissions and errors reach the
     * caller directly.
     */
    override suspend fun execute(input: Unit): Flow<List<Category>> =
        repository.getRootCategories()
}
