/*
 * Holds a RouteService that callers reach through routeService.
 */
package com.zenrezo.core.data.rest.datasources.route

import com.zenrezo.core.data.rest.services.RouteService

class RouteNetworkDataSource(
    val routeService: RouteService,
) {

}
