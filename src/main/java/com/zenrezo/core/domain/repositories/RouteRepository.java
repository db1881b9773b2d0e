package com.zenrezo.core.domain.repositories;

import com.zenrezo.core.domain.parameters.route.InterestRoute;
import com.zenrezo.core.domain.parameters.route.TypeRoute;
import com.zenrezo.core.domain.poko.Route.Global;

import java.util.Calendar;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface RouteRepository {
    /**
     * Latitude comes before longitude. Swapping the two doubles still compiles, so the order must
     * be checked by hand.
     */
    Object searchRoutes(
            long userId, double latitude, double longitude, Calendar startDate, Calendar endDate,
            TypeRoute typeRoute, List<? extends InterestRoute> interestRoute,
            Continuation<? super Flow<Global>> continuation);
}
