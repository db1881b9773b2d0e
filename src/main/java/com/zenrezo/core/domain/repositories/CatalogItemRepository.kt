package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.poko.catalog.Commerce
import kotlinx.coroutines.flow.Flow

/**
 * Contract for the operations related to Catalog Items
 */
interface CatalogItemRepository {

    /**
     * Retrieves a catalog item based on its unique ID.
     *
     * @param id The ID of the catalog item to retrieve.
     * @return A coroutine-based data flow containing the catalog item.
     */
    suspend fun getCommerceById(id: Long): Flow<Commerce>

    /**
     * Retrieves the catalog items of the given categories.
     *
     * @param categoryIds The IDs of the categories whose catalog items are retrieved.
     * @return A coroutine-based data flow containing a list of catalog items.
     */
    suspend fun getCommercesByCategory(categoryIds: List<Long>): Flow<List<Commerce>>

    /**
     * Retrieves all available catalog items.
     *
     * @return A coroutine-based data flow containing a list of catalog items.
     */
    suspend fun getCommerces(): Flow<List<Commerce>>

    /**
     * Retrieves the catalog items of a zone.
     *
     * @param zone The zone code.
     * @return A coroutine-based data flow containing a list of matching catalog items.
     */
    suspend fun getCommerceByZone(zone: String): Flow<List<Commerce>>
}

/** AppComponent names the commerce repository by this name. */
typealias CommerceRepository = CatalogItemRepository
