package com.zenrezo.core.data.repositories

import com.zenrezo.core.data.db.dao.CategoryDao
import com.zenrezo.core.data.db.dao.CommerceDao
import com.zenrezo.core.data.db.dao.ProposalDao
import com.zenrezo.core.domain.exceptions.AppHandledException
import com.zenrezo.core.domain.poko.catalog.Category
import com.zenrezo.core.domain.poko.catalog.Commerce
import com.zenrezo.core.domain.repositories.CatalogItemRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen

import retrofit2.HttpException

class CommerceRepositoryImpl(
    private val commercesDao: CommerceDao,
    private val categoriesDao: CategoryDao,
    private val proposalsDao: ProposalDao
) : CatalogItemRepository {

    override suspend fun getCommerceById(id: Long): Flow<Commerce> = flow {
        val commerceLocal = commercesDao.getCommerceById(id)
        // When no row matches the id, the !! throws, and that exception goes through the retry
        // rule like any other failure.
        emit(
            commerceLocal!!.toDomain(
                categories = getCategoriesByCommerce(id),
                extraAttributesId = getProposalsCountByCommerce(id)
            )
        )
    }.retryWhen { cause, attempt ->
        when {
            cause is AppHandledException -> false
            // The attempt counter starts at 0, so a 503 is retried at attempts 0, 1 and 2 and
            // rethrown at attempt 3, giving four runs in all. A 404 is never retried.
            cause is HttpException && cause.code() < 500 -> false
            else -> attempt < 3
        }
    }

    override suspend fun getCommercesByCategory(categoryIds: List<Long>): Flow<List<Commerce>> = flow {
        val categories = categoriesDao.getCategoriesByIds(categoryIds)
        // Categories whose commerces list is null are skipped. Distinct ensures that a commerce
        // listed under two requested categories is fetched only once.
        val commercesIds = categories.mapNotNull { it.commerces }.flatten().distinct()
        val commercesLocal = commercesDao.getCommercesByIds(commercesIds)
        emit(commercesLocal.map {
            it.toDomain(
                categories = getCategoriesByCommerce(it.id),
                extraAttributesId = getProposalsCountByCommerce(it.id)
            )
        })
    }.retryWhen { cause, attempt ->
        when {
            cause is AppHandledException -> false
            cause is HttpException && cause.code() < 500 -> false
            else -> attempt < 3
        }
    }

    override suspend fun getCommerces(): Flow<List<Commerce>> = flow {
        val commercesLocal = commercesDao.getAllCommerces()
        emit(commercesLocal.map {
            it.toDomain(
                categories = getCategoriesByCommerce(it.id),
                extraAttributesId = getProposalsCountByCommerce(it.id)
            )
        })
    }.retryWhen { cause, attempt ->
        when {
            cause is AppHandledException -> false
            cause is HttpException && cause.code() < 500 -> false
            else -> attempt < 3
        }
    }

    override suspend fun getCommerceByZone(zone: String): Flow<List<Commerce>> = flow {
        val commercesLocal = commercesDao.getCommercesByName(zone)
        emit(commercesLocal.map {
            it.toDomain(
                categories = getCategoriesByCommerce(it.id),
                extraAttributesId = getProposalsCountByCommerce(it.id)
            )
        })
    }.retryWhen { cause, attempt ->
        when {
            cause is AppHandledException -> false
            cause is HttpException && cause.code() < 500 -> false
            else -> attempt < 3
        }
    }

    suspend fun getCategoriesByCommerce(commerceId: Long): List<Category> {
        // The category queries take the id as a string, while the proposal query takes it as a
        // Long.
        val categoryRootLocal = categoriesDao.getRootCategoriesByCommerce(commerceId.toString())
        val categoriesRoot = categoryRootLocal.map { it.toDomain() }
        val categoryLocal = categoriesDao.getCategoriesByCommerce(commerceId.toString())
        val categoriesLocal = categoryLocal.map { it.toDomain() }
        // The set drops any category that appears in both lists, according to Category equality.
        // Its insertion order keeps root categories first.
        val mergedList = categoriesRoot.toMutableSet()
        mergedList.addAll(categoriesLocal)

        return mergedList.toList()
    }

    suspend fun getProposalsCountByCommerce(commerceId: Long): Long {
        return proposalsDao.getProposalsByCommerce(commerceId).count().toLong()
    }
}
