/*
 * Decodes a building record whose keys match the property names, including its nested list of zone
 * responses.
 */
package com.zenrezo.core.data.rest.responses

import kotlinx.serialization.Serializable

@Serializable
data class BuildingResponse(
    val id: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Double,
    val type: String,
    val zones: List<ZoneResponse>,
)
