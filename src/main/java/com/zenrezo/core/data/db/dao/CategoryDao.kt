/*
 * Suspending category reads. They return lists keyed by parent ids, by ids or by a commerce id
 * passed as a String, the root rows, and a single row or null.
 */
package com.zenrezo.core.data.db.dao

import com.zenrezo.core.data.db.entities.catalog.CategoryLocal

interface CategoryDao {

    suspend fun getRootCategories(): List<CategoryLocal>

    suspend fun getCategoriesByParentIds(parentIds: List<Long>): List<CategoryLocal>

    suspend fun getCategoriesByIds(ids: List<Long>): List<CategoryLocal>

    suspend fun getCategoriesByCommerce(commerceId: String): List<CategoryLocal>

    suspend fun getRootCategoriesByCommerce(commerceId: String): List<CategoryLocal>

    suspend fun getCategoryById(categoryId: Long): CategoryLocal?
}
