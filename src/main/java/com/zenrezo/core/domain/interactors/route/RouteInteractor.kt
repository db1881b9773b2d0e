package com.zenrezo.core.domain.interactors.route

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.parameters.route.RouteParameters
import com.zenrezo.core.domain.repositories.RouteRepository

/**
 * Use case for route searches.
 * The search is run with fixed default arguments; the parameters are not forwarded.
 */
class RouteInteractor(
    private val repository: RouteRepository
) : UseCase<RouteParameters, Any?> {

    /**
     * Every call sends zero, two 0.0 values and four nulls, so changing params alters nothing.
     */
    override suspend fun invoke(params: RouteParameters): Any? {
        return repository.searchRoutes(
            0, 0.0, 0.0, null, null, null, null
        )
    }
}
