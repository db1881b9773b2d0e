/*
 * Decoded route section holding its hours and points; any missing JSON key becomes null.
 */
package com.zenrezo.core.data.rest.responses.route

import kotlinx.serialization.Serializable

@Serializable
class SectionResponse (
    val name: String? = null,
    val hours: Long? = null,
    val points: List<PointResponse>? = null
)
