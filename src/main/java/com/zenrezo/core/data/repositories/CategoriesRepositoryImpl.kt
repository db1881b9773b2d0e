package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.db.dao.CategoryDao
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.poko.catalog.Category
import com.zenrezo.core.domain.repositories.CatalogRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException

class CategoriesRepositoryImpl(
    private val categoriesDao: CategoryDao
) : CatalogRepository {

    override suspend fun getRootCategories(): Flow<List<Category>> {
        return flow {
            val categories =  categoriesDao.getRootCategories()
            val categoriesMapped = categories.map { it.toDomain() }
            // A DAO error that is neither an AppHandledException nor an HttpException is retried
            // at attempts 0 to 2. That gives up to four queries before the error reaches the
            // collector.
            emit(categoriesMapped)
        }.retryWhen { cause, attempt ->
            // Retry up to 3 times, except for handled errors and HTTP errors below 500
            cause !is AppHandledException &&
                (cause !is HttpException || cause.code() >= 500) &&
                attempt < 3
        }
    }

    override suspend fun getChildCategoriesFromParent(parentCategory: List<Long>): Flow<List<Category>> {
        return flow {
            // The parent id list goes to the DAO unchanged, so an empty list still triggers a
            // query.
            val categories =  categoriesDao.getCategoriesByParentIds(parentCategory)
            val categoriesMapped = categories.map { it.toDomain() }
            emit(categoriesMapped)
        }.retryWhen { cause, attempt ->
            // Retry up to 3 times, except for handled errors and HTTP errors below 500
            cause !is AppHandledException &&
                (cause !is HttpException || cause.code() >= 500) &&
                attempt < 3
        }
    }

}
