package com.zenrezo.core.data.rest.datasources.route

import com.zenrezo.core.data.rest.services.RouteService

/**
 * Wraps RouteService. This class declares no operations.
 */
internal class RouteNetworkDataSource(
    private val routeService: RouteService,
) {

}
