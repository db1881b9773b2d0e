/*
 * Suspending commerce reads: one row or null by id, every row, rows for given ids, and rows
 * matching a text query.
 */
package com.zenrezo.core.data.db.dao

import com.zenrezo.core.data.db.entities.catalog.CommerceLocal

interface CommerceDao {

    suspend fun getCommerceById(commerceId: Long): CommerceLocal?

    suspend fun getAllCommerces(): List<CommerceLocal>

    suspend fun getCommercesByIds(ids: List<Long>): List<CommerceLocal>

    suspend fun getCommercesByName(query: String): List<CommerceLocal>
}
