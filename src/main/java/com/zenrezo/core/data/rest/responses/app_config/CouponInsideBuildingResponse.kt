/*
 * Serializable response holding one required enabled flag, decoded by kotlinx.serialization.
 */
package com.zenrezo.core.data.rest.responses.app_config

import kotlinx.serialization.Serializable

@Serializable
data class CouponInsideBuildingResponse(
    val enabled: Boolean
)
