/*
 * Deserializes a campaign entry, its id and name, from the "id" and "name" JSON keys.
 */
package com.zenrezo.core.data.rest.responses.ticket

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreTicketCampaignResponse(
    @SerialName("id")
    val id: Long,
    @SerialName("name")
    val name: String,
)
