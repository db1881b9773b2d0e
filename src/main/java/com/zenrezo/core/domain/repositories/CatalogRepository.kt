package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.poko.catalog.Category
import kotlinx.coroutines.flow.Flow

/**
 * Both getters emit Category lists.
 */
interface CatalogRepository {

    /**
     * Gets the root categories
     * @return a flow with the list of the catalogs
     */
    suspend fun getRootCategories(): Flow<List<Category>>

    /**
     * Gets the child categories of the given parent IDs
     * @return a flow with the child categories
     */
    suspend fun getChildCategoriesFromParent(parentCategory: List<Long>): Flow<List<Category>>
}

/** AppComponent names the category repository by this name. */
typealias CategoriesRepository = CatalogRepository
