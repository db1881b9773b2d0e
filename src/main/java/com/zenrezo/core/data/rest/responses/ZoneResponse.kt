/*
 * Kotlinx-serializable zone record; the JSON key building_id fills buildingId.
 */
package com.zenrezo.core.data.rest.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ZoneResponse(
    val id: Long,
    val code: String,
    @SerialName("building_id") val buildingId: Long
)
