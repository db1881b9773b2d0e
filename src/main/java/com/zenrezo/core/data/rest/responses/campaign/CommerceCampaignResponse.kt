/*
 * Serializable model decoding a commerce campaign's numeric id and name from JSON.
 */
package com.zenrezo.core.data.rest.responses.campaign

import kotlinx.serialization.Serializable

@Serializable
data class CommerceCampaignResponse(
    val id: Long,
    val name: String
)
