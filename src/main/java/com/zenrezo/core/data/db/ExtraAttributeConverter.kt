/*
 * Converts a list of ExtraAttributeLocal to and from a JSON array string, and maps null to null
 * both ways.
 */
@file:JvmName("ExtraAttributeConverter")

package com.zenrezo.core.data.db

import com.zenrezo.core.data.db.entities.catalog.ExtraAttributeLocal
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * An empty list encodes as an empty JSON array, which is distinct from null.
 */
fun encodeExtraAttributes(source: List<ExtraAttributeLocal>?) = source?.let { Json.encodeToString(it) }

fun decodeExtraAttributes(source: String?) =
    source?.let {
        Json.decodeFromString<List<ExtraAttributeLocal>?>(it)
    }
