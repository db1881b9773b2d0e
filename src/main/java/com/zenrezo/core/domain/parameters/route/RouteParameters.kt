/*
 * Mutable route inputs with defaults: the client id and coordinates start at zero, while the
 * dates, route type and interests start at null.
 */
package com.zenrezo.core.domain.parameters.route

import java.util.Calendar

data class RouteParameters(
    var clientId: Long = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var initialDate: Calendar? = null,
    var finalDate: Calendar? = null,
    var typeRoute: TypeRoute? = null,
    var interestRoute: List<InterestRoute>? = null
)
