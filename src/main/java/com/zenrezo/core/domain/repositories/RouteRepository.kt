/*
 * One route query that takes a client id, a position, a Calendar date range, one TypeRoute and
 * optional interests, and emits a single Global.
 */
package com.zenrezo.core.domain.repositories

import com.zenrezo.core.domain.parameters.route.InterestRoute
import com.zenrezo.core.domain.parameters.route.TypeRoute
import com.zenrezo.core.domain.poko.Route.Global
import java.util.Calendar
import kotlinx.coroutines.flow.Flow

interface RouteRepository {

    /**
     * Latitude comes before longitude. Swapping the two doubles still compiles, so the order must
     * be checked by hand.
     */
    suspend fun getRoutes(clientId: Long, latitude: Double, longitude: Double, initialDate: Calendar, finalDate: Calendar, typeRoute: TypeRoute, interestRoute: List<InterestRoute>?): Flow<Global>
}
