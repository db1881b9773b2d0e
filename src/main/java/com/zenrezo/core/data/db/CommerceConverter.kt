/*
 * Decodes a JSON string into a CommerceLocal, and returns null for null input.
 */
@file:JvmName("CommerceConverter")

package com.zenrezo.core.data.db

import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * The inferred return type is a nullable CommerceLocal.
 */
fun decodeCommerce(source: String?) = source?.let { Json.decodeFromString<CommerceLocal?>(it) }
