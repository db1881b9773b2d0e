/*
 * Decoded route for one day, grouping its sections; absent keys decode as null.
 */
package com.zenrezo.core.data.rest.responses.route

import kotlinx.serialization.Serializable

@Serializable
data class RouteResponse (
    val day: Long? = null,
    val sections: List<SectionResponse>? = null,
)
