/*
 * Reads the route list found under the JSON key "response"; if the key is absent, the list is
 * null.
 */
package com.zenrezo.core.data.rest.responses.route

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GlobalResponse(
    @SerialName("response") val routes: List<RouteResponse>? = null,
)
