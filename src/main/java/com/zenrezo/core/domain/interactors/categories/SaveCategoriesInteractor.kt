/*
 * Looks up the child categories of the given parent category ids through the catalog repository
 * and returns them as a flow.
 */
package com.zenrezo.core.domain.interactors.categories

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.catalog.Category
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.repositories.CatalogRepository

class SaveCategoriesInteractor(
    private val repository: CatalogRepository,
) : UseCase<List<Long>, Flow<List<Category>>> {
    /**
     * The id list is forwarded as is; what an empty or duplicate-laden list yields is up to the
     * repository.
     */
    override suspend fun execute(input: List<Long>): Flow<List<Category>> =
        repository.getChildCategoriesFromParent(input)
}
