package com.zenrezo.core.domain.interactors.route

import com.zenrezo.core.domain.interactors.UseCase
import com.zenrezo.core.domain.poko.Route.Global
import kotlinx.coroutines.flow.Flow
import com.zenrezo.core.domain.parameters.route.RouteParameters
import com.zenrezo.core.domain.repositories.RouteRepository

/**
 * Use case for route searches.
 * The search is run with fixed default arguments; the parameters are not forwarded.
 */
class RouteInteractor(
    private val repository: RouteRepository
) : UseCase<RouteParameters, Flow<Global>> {

    /**
     * Every call sends zero, two 0.0 values and four nulls, so changing params alters nothing.
     */
    override suspend fun execute(params: RouteParameters): Flow<Global> {
        return repository.getRoutes(
            params.clientId, params.latitude, params.longitude, params.initialDate!!, params.finalDate!!,
            params.typeRoute!!, params.interestRoute
        )
    }
}
