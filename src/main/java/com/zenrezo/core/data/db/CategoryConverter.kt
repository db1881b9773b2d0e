/*
 * Decodes a JSON string into a CategoryLocal, and returns null for null input without parsing.
 */
@file:JvmName("CategoryConverter")

package com.zenrezo.core.data.db

import com.zenrezo.core.data.db.entities.catalog.CategoryLocal
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * A JSON null literal also decodes to null, because the target type is nullable.
 */
fun decodeCategory(source: String?): CategoryLocal? = source?.let { Json.decodeFromString<CategoryLocal?>(it) }
